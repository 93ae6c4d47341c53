// Stand-in for JMessage (JPush IM SDK) cn.jpush.im.api.BasicCallback: the result callback of IM calls.
package cn.jpush.im.api;

public abstract class BasicCallback {

    /**
     * @param responseCode 0 on success
     * @param responseMessage text describing the result
     */
    public abstract void gotResult(int responseCode, String responseMessage);
}
