// Stand-in for the runtime's WeChat Pay feature: closes on WeChat's callback and reports no payment.
package io.dcloud.feature.payment.weixin

open class AbsWXPayCallbackActivity : io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity()
