// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushRegisterResult (not served by any
// reachable registry): the result type of a registration, which the app's receiver takes and does
// not read.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
