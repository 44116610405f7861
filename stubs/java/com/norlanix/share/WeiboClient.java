// Stand-in for the Sina and Tencent weibo SDKs' sign-in (OAuth) and posting, which can't be had
// here: signing in binds the account name typed into a plain dialog, a post is recorded in memory,
// unbinding forgets the account. Bindings are kept in the app's preferences, as a token store would.
package com.norlanix.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public final class WeiboClient {

    public static final String SINA = "sina";
    public static final String TENCENT = "tencent";

    private static final List<String> POSTS = new ArrayList<String>();

    private WeiboClient() {
    }

    private static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("weibo_accounts", Context.MODE_PRIVATE);
    }

    /** The account bound on the platform, or null. */
    public static String getAccount(Context context, String platform) {
        return accounts(context).getString(platform, null);
    }

    /** Asks for an account name and binds it; onBound runs once it is bound. */
    public static void authorize(final Activity activity, final String platform, final Runnable onBound) {
        final EditText name = new EditText(activity);
        name.setHint("账号");
        new AlertDialog.Builder(activity).setTitle("登录").setView(name)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String account = name.getText().toString().trim();
                        if (account.length() > 0) {
                            accounts(activity).edit().putString(platform, account).commit();
                            onBound.run();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** Posts the text (and the picture at imageUrl, if any) as the bound account. */
    public static void post(Context context, String platform, String text, String imageUrl) {
        String account = getAccount(context, platform);
        if (account == null) {
            throw new IllegalStateException("not signed in to " + platform);
        }
        synchronized (POSTS) {
            POSTS.add(platform + " " + account + ": " + text + (imageUrl == null ? "" : " [" + imageUrl + "]"));
        }
    }

    /** What was posted, oldest first, as "platform account: text [image url]". */
    public static List<String> posts() {
        synchronized (POSTS) {
            return new ArrayList<String>(POSTS);
        }
    }

    public static void unbind(Context context, String platform) {
        accounts(context).edit().remove(platform).commit();
    }
}
