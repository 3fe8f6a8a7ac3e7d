package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import f8.f0_2.e_2.d_2.a_2.c_2

object ProcessUtils {
    /*
     * Lists the running processes that share this app's uid
     */
    fun findAppProcesses(context: Context): List<c_2> {
        // Only processes running under this app's uid are listed; entries with any other uid are
        // dropped.
        val myUid = context.applicationInfo.uid
        // The entry whose process name equals the application's process name is passed true to
        // b(); every other process of the app gets false.
        val myPackageName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
        // The service, the list or its entries may be null; any of these gives an empty or shorter
        // result instead of an exception.
        val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo?>? = (activityManager as? ActivityManager)?.runningAppProcesses
        (runningAppProcesses ?: listOf())
            .filterNotNull()
            .filter {
                it.uid == myUid
            }.map {
                c_2.a()
                    .e(it.processName)
                    .d(it.pid)
                    .c(it.importance)
                    .b(it.processName == myPackageName)
                    .a()
            }.let {
                return it
            }
    }

    fun findCurrentProcess(context: Context): c_2 {
        val myPid = Process.myPid()
        // When no listed entry's c() equals this pid, for example when the list is empty, an entry
        // is built from the name and pid with importance 0 and false for the main flag.
        return findAppProcesses(context).firstOrNull { it.c() == myPid } ?: buildProcessInfo(
            currentProcessName(),
            myPid
        )
    }

    /**
     * Below API 28 no name can be read here, so the fallback entry gets an empty name.
     */
    private fun currentProcessName(): String = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
        else -> ""
    }

    fun createProcessInfo(pName: String, pid: Int, imp: Int) = buildProcessInfo(pName, pid, imp)


    fun buildProcessInfo(pName: String, pid: Int = 0, imp: Int = 0, isMain: Boolean = false): c_2 = c_2.a()
        .e(pName)
        .d(pid)
        .c(imp)
        .b(isMain)
        .a()
}
