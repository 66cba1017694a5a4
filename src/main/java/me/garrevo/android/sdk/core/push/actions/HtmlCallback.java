/*
 * Abstract callback receiving loaded HTML text, used by DialogAction's network fetch.
 */
package me.garrevo.android.sdk.core.push.actions;

public abstract class HtmlCallback {
    public abstract void onHtmlLoaded(String html);
}
