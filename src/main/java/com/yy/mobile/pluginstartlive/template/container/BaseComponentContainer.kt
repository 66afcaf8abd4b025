/*
 * Fragment base for the scene containers, where subclasses supply only a layout. Once its view
 * exists, the container asks a shared component factory for its config class and builds that
 * config. It then adds each listed component as a child fragment into the view id given by that
 * component's InitConfig. The config gets onContainerInit before any component is created,
 * onInitDone after the children are committed, and onContainerUninit when the fragment is
 * destroyed.
 */
package com.yy.mobile.pluginstartlive.template.container

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig
import com.duowan.mobile.entlive.ComponentsFactoryIpml_pluginstartlive
import com.duowan.mobile.entlive.domain.ContainerConfig
import com.yy.mobile.util.log.MLog

/**
 * 模板容器基类：挂载 ComponentsFactoryIpml_pluginstartlive 为本容器的 config 所列的组件，
 * 每个组件放进其 wrapper 的 InitConfig 指定的 view id
 */
abstract class BaseComponentContainer : Fragment() {

    /** 容器布局，须含各组件 InitConfig 的 view id */
    protected abstract val layoutId: Int

    /**
     * Set only after a config class was found, so onDestroy calls onContainerUninit only for a
     * container whose config was initialised.
     */
    private var config: ContainerConfig? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mountComponents()
    }

    private fun mountComponents() {
        // The lookup uses the concrete subclass, so each container type needs its own entry;
        // without one only the bare layout shows.
        val configClz = factory.getConfigClass(javaClass)
        if (configClz == null) {
            MLog.error(TAG, "mountComponents: no config for ${javaClass.name}")
            return
        }
        val config = configClz.newInstance()
        this.config = config
        config.onContainerInit(arguments)
        // A root container decides the orientation of the page.
        if (config is TrunkContainerConfig) {
            activity?.requestedOrientation = config.orientationWhenAsRoot
        }
        val transaction = childFragmentManager.beginTransaction()
        // Components lacking a wrapper or an InitConfig for this config are logged and dropped;
        // the rest are added highest priority first, e.g. 100 before 50.
        factory.getComponents(configClz)
            .mapNotNull { clz ->
                val wrapper = factory.getWrapper(clz)
                val initConfig = wrapper?.getInitConfig(configClz)
                if (wrapper == null || initConfig == null) {
                    MLog.error(TAG, "mountComponents: ${clz.name} has no place in ${configClz.name}")
                    null
                } else {
                    Triple(clz, wrapper, initConfig)
                }
            }
            .sortedByDescending { it.third.priority }
            .forEach { (clz, wrapper, initConfig) ->
                // After a re-creation the components come back with the fragment manager, so they
                // are not mounted twice.
                if (childFragmentManager.findFragmentByTag(clz.name) == null) {
                    MLog.info(TAG, "mountComponents: ${clz.simpleName} -> 0x${Integer.toHexString(initConfig.resId)}")
                    val component = wrapper.creatInstance(wrapper.getConfigBundle(config)) as Fragment
                    transaction.add(initConfig.resId, component, clz.name)
                }
            }
        // commitNow runs the additions synchronously, so the components are attached before
        // onInitDone, and allowing state loss lets the mount go through after state was saved.
        transaction.commitNowAllowingStateLoss()
        config.onInitDone()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (component in childFragmentManager.fragments) {
            component?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        config?.onContainerUninit()
        config = null
        super.onDestroy()
    }

    companion object {
        const val TAG = "BaseComponentContainer"

        /**
         * One factory is shared by every container and is made on first use.
         */
        private val factory by lazy { ComponentsFactoryIpml_pluginstartlive() }
    }
}
