/*
 * Receives WeChat SDK callbacks. On create or on a new intent, it passes the intent to the shared
 * API in WechatPayUtil, which calls back onReq or onResp here. Payment responses are repacked as
 * errCode and errStr extras and forwarded to WechatPayUtil.handleResult. Every callback then
 * closes the activity.
 */
package com.belvador.oksee.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // WeChat may start this activity in a new process, before any pay() created the API.
        WechatPayUtil.init(this)
        WechatPayUtil.api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the intent just delivered to this running instance.
        setIntent(intent)
        WechatPayUtil.api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        // Requests from WeChat are not acted on; the activity just closes.
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // 5: 支付结果回调
        if (resp != null && resp.type == 5) {
            val intent = Intent().apply {
                putExtra("errCode", resp.errCode)
                putExtra("errStr", resp.errStr)
            }
            // The result travels only as the two extras; other fields of resp are not forwarded.
            WechatPayUtil.handleResult(0, 0, intent)
        }
        // Runs for every response, payment or not, so the activity never stays open.
        finish()
    }
}
