// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelpay.PayReq (the old SDK is not served):
// the same request as the open SDK's PayReq, which the served wechat-sdk-android sends.
package com.tencent.mm.sdk.modelpay;

public class PayReq extends com.tencent.mm.opensdk.modelpay.PayReq {
}
