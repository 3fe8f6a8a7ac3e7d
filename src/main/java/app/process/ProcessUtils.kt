package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

object ProcessUtils {
    /*
     * Lists the running processes that share this app's uid
     */
    fun findAppProcesses(context: Context): List<ProcessDetails> {
        // Only processes running under this app's uid are listed; entries with any other uid are
        // dropped.
        val myUid = context.applicationInfo.uid
        // The entry whose process name equals the application's process name is the default
        // process; every other process of the app is not.
        val mainProcessName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
        // The service, the list or its entries may be null; any of these gives an empty or shorter
        // result instead of an exception.
        val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo?>? = (activityManager as? ActivityManager)?.runningAppProcesses
        (runningAppProcesses ?: listOf())
            .filterNotNull()
            .filter {
                it.uid == myUid
            }.map {
                ProcessDetails.builder()
                    .setProcessName(it.processName)
                    .setPid(it.pid)
                    .setImportance(it.importance)
                    .setDefaultProcess(it.processName == mainProcessName)
                    .build()
            }.let {
                return it
            }
    }

    fun findCurrentProcess(context: Context): ProcessDetails {
        val myPid = Process.myPid()
        // When no listed entry's pid equals this pid, for example when the list is empty, an entry
        // is built from the name and pid with importance 0 and false for the main flag.
        return findAppProcesses(context).firstOrNull { it.pid == myPid } ?: buildProcessInfo(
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

    fun createProcessInfo(processName: String, pid: Int, importance: Int) = buildProcessInfo(processName, pid, importance)


    fun buildProcessInfo(processName: String, pid: Int = 0, importance: Int = 0, isMain: Boolean = false): ProcessDetails = ProcessDetails.builder()
        .setProcessName(processName)
        .setPid(pid)
        .setImportance(importance)
        .setDefaultProcess(isMain)
        .build()
}
