// Stand-in for the mdtm (Shougua) task SDK (not served on Maven Central): the account a coin request is made for.
package com.mdtmsdk.module.coin;

public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
}
