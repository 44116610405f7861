// Stand-in for the Umeng analytics class the code calls under the obfuscated name com.umeng.a.a_2:
// every call is a no-op.
package com.umeng.a;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void c(Context context) {
    }

    public static void a(Context context, String s) {
    }
}
