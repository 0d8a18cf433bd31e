/*
 * Declares no members of its own, so every behavior comes from AbsWXPayCallbackActivity, under the
 * application's wxapi package.
 */
package com.fenvetia.hxc.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
