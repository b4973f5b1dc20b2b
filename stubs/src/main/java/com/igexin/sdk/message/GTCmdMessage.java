// Stand-in for the Getui push SDK (not served on Maven Central): the result of a command (alias binding and the like).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
