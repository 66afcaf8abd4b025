/*
 * Binds a MobileLiveVideoControlFlowComponent to the join-channel-success event on RxBus.
 * bindEvent records the owner and subscribes the shared consumer. projectEventConsume then hands
 * each matching event to the owner's onJoinChannelSuccess, but only while the invoke flag is set.
 */
package com.yy.mobile.pluginstartlive.component.test;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class MobileLiveVideoControlFlowComponent$$EventBinder extends EventProxy<MobileLiveVideoControlFlowComponent> {

    @Override
    public void projectEventConsume(Object args) {
        // Events arriving while invoke is false are dropped, so nothing reaches target before
        // bindEvent has set it.
        if(invoke.get() == false) {
            return;
        }
        // Other argument types reaching the consumer are ignored, so only join-channel-success
        // events are forwarded.
        if(args instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) args);
        }
    }

    @Override
    public void bindEvent(MobileLiveVideoControlFlowComponent owner) {
        // compareAndSet makes repeated bindEvent calls no-ops, so a second call neither changes
        // target nor adds a second subscription.
        if(!invoke.compareAndSet(false, true)){
            return;
        }
        this.target=owner;
                // The subscription is kept in the binder's disposable list alongside its consumer.
                mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));

    }
}
