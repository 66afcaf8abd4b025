/*
 * Copies the "channel_second_video_controller" string from a SecondMicVideoComponent's arguments
 * into its secondVideoControllerSchema, leaving the default when the key is absent; the component
 * calls inject from onViewCreated.
 */
package com.yy.mobile.pluginstartlive.component

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by class name, so the name must stay as is
class `SecondMicVideoComponent$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    @Suppress("UNCHECKED_CAST")
    override fun inject(target: Any?) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SecondMicVideoComponent?
        var tempValue: String? = substitute!!.arguments!!.getString("channel_second_video_controller")

        if (null != tempValue) {
            substitute.secondVideoControllerSchema = tempValue
        }
    }
}
