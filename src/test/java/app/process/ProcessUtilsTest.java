/*
 * Feeds a chosen process list into Robolectric's ActivityManager. It checks that ProcessUtils
 * keeps only this app's processes and describes each in a fixed text form. It also checks that
 * ProcessUtils finds the current process, building an entry when the list lacks one.
 */
package app.process;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every fake process is marked foreground, whose importance value 100 appears in the expected
     * strings.
     */
    private RunningAppProcessInfo process(String name, int pid, int uid) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(name, pid, null);
        info.uid = uid;
        info.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        return info;
    }

    @Test
    public void listsTheAppsOwnProcessesAndFindsTheCurrentOne() {
        int uid = context.getApplicationInfo().uid;
        String main = context.getApplicationInfo().processName;
        // The third process has a different uid, so it must be left out, leaving two entries.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                process(main, Process.myPid(), uid), process(main + ":sync", 4242, uid), process("other.app", 77, uid + 1)));

        List<?> processes = ProcessUtils.INSTANCE.findAppProcesses(context);
        // The text form is "name pid N importance I". The entry for this process, with its own
        // name and pid, ends in "default", and the :sync one does not.
        assertEquals(main + " pid " + Process.myPid() + " importance 100 default", processes.get(0).toString());
        assertEquals(main + ":sync pid 4242 importance 100", processes.get(1).toString());
        assertEquals(2, processes.size());
        // findCurrentProcess returns the entry describing this process, matching the first one
        // listed.
        assertEquals(processes.get(0).toString(), ProcessUtils.INSTANCE.findCurrentProcess(context).toString());
    }

    @Test
    public void currentProcessIsBuiltWhenNotListed() {
        // With nothing listed, the current process is still returned, built with Process.myPid().
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList());
        assertEquals(Process.myPid(), ProcessUtils.INSTANCE.findCurrentProcess(context).getPid());
    }
}
