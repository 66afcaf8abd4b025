/*
 * Notified with the new PublishStatus whenever the publishing state changes.
 */
package com.yy.mobile.pluginstartlive.media.publisher.listener;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.PublishStatus;

public interface PublishStatusListener {

    void onPublishStatusChange(PublishStatus publishStatus);

}
