/*
 * Declares no members of its own, so every behavior comes from AbsWXCallbackActivity, under the
 * application's wxapi package.
 */
package com.fenvetia.hxc.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity  extends AbsWXCallbackActivity { 

}
