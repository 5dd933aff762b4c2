package app.filebrowser

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.leanback.widget.VerticalGridView
import app.settings.ExportDataHandler
import com.calritor.onlinetv1.R
import java.io.File
import java.lang.reflect.Method

/**
 * Full-screen picker that lists removable storage volumes and their folders, and hands the chosen
 * entry to fileFilter; a true result from that handler closes the dialog, while false keeps
 * browsing.
 */
class FileBrowserDialog(
    private val fileFilter: ExportDataHandler,
) : DialogFragment() {

    /**
     * Never reassigned, so every mode check below sees MODE_EXPORT_DATA.
     */
    private val filterMode: Int = MODE_EXPORT_DATA
    private val extension: String? = null
    /**
     * Set only in navigateTo, so it is uninitialised until the first folder below the root is
     * opened.
     */
    private lateinit var currentDirectory: File
    /**
     * Assigned "/storage" on every root rebuild; navigateTo always runs with a null file before
     * any click, so later reads find it set.
     */
    private lateinit var storageDirectory: File
    private lateinit var adapter: FileAdapter
    /**
     * Mirrors the rows handed to the adapter, so a click position indexes the same File the user
     * sees.
     */
    private lateinit var filesList: ArrayList<File>

    // For the system's re-creation only: the restored dialog removes itself in onCreate, as its
    // export handler is not kept.
    constructor() : this(ExportDataHandler(null))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_files_browse, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // The style has to be set here, before the dialog is built, for the full-screen theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.Theme_Stalker_FullScreenDialog);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The callback is installed before access is checked, so a listing filled later through
        // navigateTo already has a working click handler.
        adapter = FileAdapter(object : FileItemListener {
            override fun onItemClick(position: Int) {
                val file = filesList[position]

                // The parent of the storage root acts as the "close" entry
                if (file.path != storageDirectory.parentFile?.path) {
                    navigateTo(file)
                } else {
                    dismiss()
                }
            }

            override fun onItemLongClick() {
            }
        })

        val vgList = requireView().findViewById<VerticalGridView>(R.id.vg_list)
        vgList.adapter = adapter

        // The listing is filled only once access is held. Otherwise it waits for
        // onRequestPermissionsResult, or for onResume after the all-files access screen.
        if (hasFileAccess()) {
            navigateTo(null)
        } else if (!hasFileAccess()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Some devices have no all-files access screen; the app details screen stands in.
                try {
                    startActivity(
                        Intent(
                            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + requireActivity().packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    openAppSettings()
                }
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE
                )
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Fills the listing once all-files access has been granted from the settings screen.
        if (!::filesList.isInitialized && hasFileAccess()) {
            navigateTo(null)
        }
    }

    private fun hasFileAccess(): Boolean {
        // From API 30 only all-files access counts; below it both runtime permissions must be
        // granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.os.Environment.isExternalStorageManager()
        } else {
            val permission1 = ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val permission2 = ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            permission1 == PackageManager.PERMISSION_GRANTED &&
                    permission2 == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            WRITE_EXTERNAL_STORAGE_REQUEST_CODE -> {
                // Only the first result is read, which is READ_EXTERNAL_STORAGE in the order
                // requested above.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    navigateTo(null)
                } else {
                    // A denial that can still be asked again closes the dialog; otherwise, as
                    // after a permanent denial, the user is sent to the app settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        dismiss()
                    } else {
                        openAppSettings()
                    }
                }
            }
        }
    }

    private fun navigateTo(file: File?) {

        // A null file or a click on "/storage" rebuilds the root list; since null is tested first,
        // storageDirectory is never read before its first assignment.
        if (file == null || storageDirectory.path == file.path) {
            storageDirectory = File("/storage")

            val storageDirs = ArrayList<File>()

            val storageManager = context!!.getSystemService(Context.STORAGE_SERVICE) as StorageManager

            val volumes = storageManager.storageVolumes as List<StorageVolume>
            val removableVolumes = ArrayList<StorageVolume>()

            for (volume in volumes) {
                // Only removable volumes are offered; internal shared storage gets no row of its
                // own.
                if (volume.isRemovable) removableVolumes.add(volume)
            }

            // Before API 30 the volume path is only reachable through the hidden getPath()
            val storageVolumeClazz: Class<*> = Class.forName("android.os.storage.StorageVolume")
            // Looked up on every API level, though it is invoked only below API 30.
            val getPath: Method = storageVolumeClazz.getMethod("getPath")

            for(removableVolume in removableVolumes) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val path = removableVolume.directory?.path

                    removableVolume.directory?.let {
                        storageDirs.add(it)
                    }
                } else {
                    val path = getPath.invoke(removableVolume).toString()
                    // A non-null path becomes a File row; a volume with no path is left out.
                    getPath.invoke(removableVolume)?.let {
                        storageDirs.add(File(it as String))
                    }
                }
            }

            // "/" is placed first because it is the parent of "/storage", so clicking row 0 meets
            // the check in onItemClick and dismisses. Example: one SD card gives ["/",
            // "/storage/XXXX-XXXX"].
            storageDirs.add(0, File("/"))

            filesList = storageDirs

            // Setting currentDir to "/storage" is what makes the check at the export branch tell
            // that a volume was picked from the root list.
            adapter.currentDir = storageDirectory
            adapter.setFiles(storageDirs)
            adapter.notifyDataSetChanged()
        } else {

            // A file is only offered to the handler; return keeps the current listing whether or
            // not the dialog closes.
            if (file.isFile) {
                if (fileFilter(file)) {
                    dismiss()
                }
                return
            }

            // A volume clicked from the root list, for example "/storage/XXXX-XXXX" while
            // currentDir is "/storage", goes to the handler first; only a false result falls
            // through to opening it.
            if (filterMode == MODE_EXPORT_DATA) {
                if (
                    file.isDirectory &&
                    adapter.currentDir?.path == storageDirectory.path &&
                    fileFilter(file)
                ) {
                    dismiss()
                    return
                }
            }


            currentDirectory = file

            val filterFiles = arrayListOf<File>()

            if (currentDirectory.path == storageDirectory.path) {

                listDirectory(currentDirectory, "txt").forEach {
                    if (it.name != "emulated" && it.name != "self") {
                        filterFiles.add(it)
                    }
                }
            } else {

                // With filterMode fixed at MODE_EXPORT_DATA, only directories reach the listing
                // here, whatever listDirectory returns.
                listDirectory(currentDirectory, extension).forEach {
                    if (
                        if (filterMode == MODE_LOAD_FILE
                            || filterMode == MODE_EXPORT_DATA) it.isDirectory else true
                    ) {
                        filterFiles.add(it)
                    }
                }
            }

            // The list is swapped before the adapter is notified, so positions from onItemClick
            // match the new rows.
            filesList = filterFiles

            adapter.currentDir = currentDirectory
            adapter.setFiles(filterFiles)
            adapter.notifyDataSetChanged()
        }
    }

    private fun openAppSettings() {
        val packageName = requireActivity().packageName
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + requireActivity().packageName)
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // NEW_TASK lets the settings screen open as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private companion object {
        const val MODE_EXPORT_DATA = 3
        const val MODE_LOAD_FILE = 1
        /**
         * Matched in onRequestPermissionsResult to pick out this dialog's storage permission
         * request.
         */
        const val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 4165
    }
}
