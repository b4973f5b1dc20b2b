// Stand-in for the Getui push SDK (not served on Maven Central): a notification shown by the SDK.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
