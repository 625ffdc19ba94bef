// Stand-in for androidx.core.content.ContextCompat (no registry here serves androidx):
// hands on to the framework context's own permission check.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
