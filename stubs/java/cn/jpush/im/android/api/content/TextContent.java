// Stand-in for JMessage (JPush IM SDK) cn.jpush.im.android.api.content.TextContent: a text message body.
package cn.jpush.im.android.api.content;

public class TextContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
