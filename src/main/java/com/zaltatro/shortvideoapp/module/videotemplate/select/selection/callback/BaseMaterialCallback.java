/*
 * Gives onStart and onFinish empty bodies so subclasses need only implement onSelected.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback;

public abstract class BaseMaterialCallback implements MaterialCallback {

    public BaseMaterialCallback() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }
}
