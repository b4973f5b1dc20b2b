/*
 * Exposes the push SDK's service unchanged under the app's own package.
 */
package com.tordator.duck.push;

public class PushService extends com.igexin.sdk.PushService {
}
