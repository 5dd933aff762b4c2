/*
 * Lets the user browse device storage for a text file, parses it into portals of accounts and
 * saves those accounts through the activity-scoped UserViewModel2. Setup in onActivityCreated and
 * the permission callbacks ends in navigateTo(null), which lists "/" and the removable volumes.
 * From there, each click calls navigateTo again: a directory is listed, and a file is parsed into
 * portals. The parse then either hands over to a PasswordDialogFragment when code or name lines
 * were present, or passes the first portal's accounts to importAccounts. filesList must stay in
 * step with the adapter because clicks index it by position, and importAccounts reads
 * currentDirectory to resolve relative icon paths.
 */
package app.filebrowser

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseDialogFragment
import app.dialog.PasswordDialogFragment
import app.settings2.UserViewModel2
import com.calritor.onlinetv1.R
import com.calritor.tv.room.db.entity.UserEntity
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Objects
import javax.inject.Inject

/**
 * onPortalsParsed receives the entities reported by the view model's insert callback, or an empty
 * list when every account was dropped by the protocol filter.
 */
class AccountFileImportDialog(
    val onPortalsParsed: ((List<UserEntity.ModifyState>) -> Unit)
) : BaseDialogFragment() {

    /**
     * Assigned only when a directory other than /storage is listed, so it is set before any file
     * can be clicked, since the root listing holds only directories.
     */
    private lateinit var currentDirectory: File
    private lateinit var adapter: FileAdapter
    /**
     * Always "/storage" once set; its parent "/" is the entry that closes the dialog, and clicking
     * /storage itself shows the root listing again.
     */
    private lateinit var storageDirectory: File
    /**
     * Mirrors the list given to the adapter so a clicked position maps to a File; whether it is
     * initialized tells onResume that no listing has been shown yet.
     */
    private lateinit var filesList : List<File>

    // For the system's re-creation only: the restored dialog removes itself in onCreate, as its
    // onPortalsParsed is not kept.
    constructor() : this({})

    /**
     * One block of a parsed file: the accounts that follow a code or name line, or all accounts
     * when the file has none; portalPsw is the number after the colon and keeps the previous
     * block's value (or 0) when that text is not an integer.
     */
    data class PortalInfo(
        val portalName: String?,
        val portalPsw: Int,
        val accountList: List<AccountInfo>)

    /**
     * One URL line of the file together with the key lines read before it; protocol is already
     * normalized by the parser.
     */
    data class AccountInfo(
        val name: String?,
        val url: String,
        val mac: String?,
        val ua: String?,
        val icon: String?,
        val iconSel: String?,
        val epg: String?,
        val userName: String?,
        val password: String?,
        val protocol: String?,

        )

    /**
     * Rebuilt on every file click: cleared first, then filled block by block, so it never mixes
     * two files.
     */
    val portals = ArrayList<PortalInfo>()
    /**
     * Set when any code or name line is read; decides between asking for a portal code and
     * importing directly.
     */
    private var portalCodeRequired = false


    /**
     * Must be injected before onCreate runs, because the view model lookup there reads this
     * lateinit property.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: UserViewModel2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // Scoped to the activity, so the view model instance is shared with other fragments of the
        // same activity.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(UserViewModel2::class.java)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in the view callbacks.
        setStyle(STYLE_NORMAL, R.style.Theme_Stalker_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_files_browse, container, false)
    }


    /**
     * The adapter is built here, after onCreateView, so the grid in the inflated layout can be
     * found and bound.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Initialize RecyclerView Adapter
        adapter = FileAdapter(object : FileItemListener {
            override fun onItemClick(position: Int) {
                // Relies on filesList holding exactly the list last passed to adapter.setFiles.
                val selectedFile = filesList[position]
                // storageDirectory's parent is "/", the entry the root listing places at index 0.
                if (selectedFile.path == storageDirectory.parentFile?.path) {
                    // Selecting the root entry closes the browser
                    dismiss()

                } else {

                    // Navigate into the clicked file/directory
                    navigateTo(selectedFile)
                }
            }

            override fun onItemLongClick() {}
        })

        view?.findViewById<VerticalGridView>(R.id.vg_list)?.adapter = adapter

        // Start file browsing at the storage root
        if (hasStoragePermission()) {
            // Permission already held, so the root listing is shown at once.
            navigateTo(null)
        } else {
            if (!hasStoragePermission()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    // On R and later, access is checked with isExternalStorageManager, which only
                    // the all-files access screen can grant; onResume lists the storage after it.
                    try {
                        startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:${requireActivity().packageName}")))
                    } catch (e: ActivityNotFoundException) {
                        openAppSettings()
                    }
                } else {
                    // The request code is matched again in onRequestPermissionsResult, which
                    // expects READ at index 0 and WRITE at index 1.
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 4165)
                }
            }

        }

    }

    override fun onResume() {
        super.onResume()
        // Fills the listing once all-files access has been granted from the settings screen.
        if (!::filesList.isInitialized && hasStoragePermission()) {
            navigateTo(null)
        }
    }

    /**
     * On R and later only all-files access counts; below R both READ and WRITE must be granted, so
     * one denied permission makes the result false.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val wResult = ContextCompat.checkSelfPermission(this.requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val rResult = ContextCompat.checkSelfPermission(this.requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
            wResult == PackageManager.PERMISSION_GRANTED &&
                    rResult == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            4165->{
                // Both results must be granted before the root listing is built.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    navigateTo(null)

                } else {
                    // grantResults follows the order of the request array (READ, then WRITE), so
                    // the permission checked here is the denied one. If no rationale should be
                    // shown, the denial is treated as final and the settings screen is opened.
                    // An interrupted request gives no results and is taken as a WRITE denial.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), if (grantResults.getOrNull(1) == PackageManager.PERMISSION_GRANTED) {
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        } else {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        })) {
                        openAppSettings()

                    } else { // user denied, but we can request permissions
                        // Dismissed when a rationale could still be shown, so reopening the dialog
                        // asks again.
                        dismiss()
                    }
                }

            }

        }
    }

    /**
     * Opens this app's details page in system settings without waiting for a result; when the user
     * returns, onResume lists the storage if the permission check now passes.
     */
    fun openAppSettings()
    {
        val packageName = requireActivity().packageName
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${requireActivity().packageName}"))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Null builds the root listing and so does the /storage directory; a file is parsed and
     * imported, and any other directory is listed with the "txt" argument.
     */
    private fun navigateTo(directory: File?) {
        if (directory == null) {
            // Get storage dir
            storageDirectory = File("/storage")

            // List of files to hold the final result
            val filesList = mutableListOf<File>()

            // Add removable storage volumes
            val storageManager = context!!.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val storageVolumes = storageManager.storageVolumes
            // Only removable volumes are added, so the root listing is "/" followed by, for
            // example, an SD card or USB drive.
            val extStorages = storageVolumes.filter { it.isRemovable }
            // The path getter is looked up by reflection for releases below R, where
            // StorageVolume.getDirectory is not available.
            val method = Class.forName("android.os.storage.StorageVolume").getMethod("getPath")
            for (storage in extStorages) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val path = storage.directory?.path
                    // A volume whose directory is null is left out of the listing.
                    storage.directory?.let { filesList.add(it) }
                } else {
                  val path=  Objects.toString(method.invoke(storage))
                    val result = method.invoke(storage)
                    if(result!=null)
                    {
                        // The reflected getter's result is used as a String path; a null result
                        // adds nothing.
                        filesList.add(File(result as String))
                    }

                }
            }

            // Add root folder "/" at the top
            filesList.add(0,File("/"))
            this.filesList = filesList
            // Update adapter
            adapter.currentDir=storageDirectory
            adapter.setFiles(filesList)
            adapter.notifyDataSetChanged()
        } else {

            // /storage itself is never listed raw; it is replaced by the root listing of "/" plus
            // the removable volumes.
            if (storageDirectory.path==directory.path)
            {
                navigateTo(null)
            }
            else
            {
                // Update current directory

                val absolutePath=directory.absolutePath
                val p=directory.path
                val isFile=directory.isFile
                Environment.getExternalStorageDirectory().path
                // A file click parses and imports, then returns before currentDirectory changes,
                // so currentDirectory stays the folder that held the file.
                if (directory.isFile)
                {
                    // Both the portal list and the code flag are reset so that results from a
                    // previously chosen file cannot leak into this one.
                    portals.clear()
                    val lines: ArrayList<String> = ArrayList<String>()
                    portalCodeRequired=false
                    try {
                        val `is`: InputStream = FileInputStream(directory)
                        val isr = InputStreamReader(`is`)
                        val br = BufferedReader(isr)
                        var inputLine: String?
                        while ((br.readLine().also { inputLine = it }) != null)
                        {
                            // Lines are trimmed, so indentation does not hide a key prefix and
                            // blank lines become empty and are skipped below.
                            lines.add("" + inputLine?.trim())
                        }

                        `is`.close()
                    }
                    catch (e: FileNotFoundException)
                    {
                    }
                    catch (e: Exception)
                    {
                       e.toString()
                    }
                    // Stays false when the file could not be read, since lines is then empty and
                    // the invalid-file toast follows.
                    var validFileFlag=false
                    if(lines.isNotEmpty())
                    {
                        // These fields carry across lines and attach to the next URL line; key
                        // lines must therefore precede the URL they belong to.
                        var accounts=ArrayList<AccountInfo>()
                        var portalCode=0
                        var portalName:String?=null
                        var mac:String?=null
                        var pcol:String?=null
                        var ua:String?=null
                        var icon:String?=null
                        var iconSel:String?=null
                        var epg:String?=null
                        var userName:String?=null
                        var pass:String?=null
                        for(line in lines)
                        {

                            if (line.isNotEmpty()) {
                                var name= line
                                // A "code" or "name" line starts a new portal
                                if(name.startsWith("code")||name.startsWith("name"))
                                {
                                    // The accounts gathered so far close the previous portal; a
                                    // code or name line with no accounts before it only updates
                                    // the name and code.
                                    if(accounts.isNotEmpty())
                                    {
                                        portals.add(PortalInfo(portalName,portalCode,accounts))
                                        accounts=ArrayList<AccountInfo>()
                                    }
                                    portalCodeRequired=true
                                    try {
                                        if(name.startsWith("name"))
                                        {
                                            var idx= name.indexOf(":", startIndex = 4)
                                            if(idx>0)
                                            {
                                                portalName=name.substring(idx).trim()
                                            }
                                        }
                                        var codeLine=name.trim()
                                        // For "code: 1234" substringAfter gives " 1234" and
                                        // portalCode becomes 1234; text that is not an integer
                                        // throws, and the throw is swallowed, so the value is left
                                        // unchanged.
                                        portalCode=codeLine.substringAfter(":").trim().toInt()
                                    }
                                    catch (ex:Exception)
                                    {

                                    }
                                    // Account fields collected so far are dropped, the MAC address is kept
                                    pcol=null;ua=null;icon=null;iconSel=null;epg=null;userName=null;pass=null
                                }
                                else if (name.startsWith("icon_sel")){
                                    // Checked before the icon branch, since every icon_sel line
                                    // also starts with icon. The colon search begins after the
                                    // key; "icon_sel: a.png" finds it at 8 and keeps "a.png".
                                    var idx= name.indexOf(":", startIndex = 8)
                                    if (idx>0)
                                    {
                                        idx++
                                        name=name.substring(idx).trim()
                                        iconSel=name
                                    }
                                }
                                else if (name.startsWith("icon")){
                                    // For "icon: logo.png" the colon is at 4, idx becomes 5, and
                                    // the trimmed rest "logo.png" is stored; a line without a
                                    // colon is ignored.
                                    var idx= name.indexOf(":", startIndex = 4)
                                    if (idx>0)
                                    {
                                        idx++
                                        name=name.substring(idx).trim()
                                        icon=name
                                    }
                                }
                                else if (name.startsWith("user_agent")){
                                    // user_agent and user_name have distinct prefixes, so their
                                    // order between the two branches does not matter.
                                    var idx= name.indexOf(":", startIndex = 10)
                                    if (idx>0)
                                    {
                                        idx++
                                        name=name.substring(idx).trim()
                                        ua=name
                                    }
                                }
                                else if (name.startsWith("user_name")){
                                    var idx= name.indexOf(":", startIndex = 9)
                                    if (idx>0)
                                    {
                                        idx++
                                        name=name.substring(idx).trim()
                                        userName=name
                                    }
                                }
                                else if (name.startsWith("password")){
                                    var idx= name.indexOf(":", startIndex = 8)
                                    if (idx>0)
                                    {
                                        idx++
                                        name=name.substring(idx).trim()
                                        pass=name
                                    }
                                }
                                else if (name.startsWith("epg")){
                                    var idx= name.indexOf(":", startIndex = 3)
                                    if (idx>0)
                                    {
                                        idx++
                                        name=name.substring(idx).trim()
                                        epg=name
                                    }
                                }
                                else if (name.startsWith("protocol")){
                                    var idx= name.indexOf(":", startIndex = 8)
                                    if (idx>0)
                                    {
                                        idx++
                                        name=name.substring(idx).trim()
                                        pcol=name
                                    }
                                }
                                else if (name.startsWith("mac")){
                                    // Unlike the other fields, mac survives a code or name line,
                                    // so one MAC line before a block can serve its first account.
                                    var idx= name.indexOf(":", startIndex = 3)
                                    if (idx>0)
                                    {
                                        idx++
                                        name=name.substring(idx).trim()
                                        mac=name
                                    }
                                }
                                else
                                {
                                    // Any other line counts as an account only if it contains
                                    // "http"; lines without it, such as comments or unknown keys,
                                    // are skipped.
                                    var idx= name.indexOf("http")
                                    var title:String?=null
                                    if(idx<0){
                                        continue
                                    } else if (idx !=0)
                                    {
                                        // The title is the text before the last comma preceding the URL
                                        val idx2=  name.lastIndexOf(",", startIndex = idx)
                                        if (idx2<0){
                                            continue
                                        }
                                        title=name.substring(0, idx2).trim()
                                        name=name.substring(idx).trim()
                                    }

                                    var url=name
                                    if(url != null)
                                    {
                                        // Protocol is "stalker" when missing or empty, "m3u" when
                                        // it contains m3u (so "m3u_plus" becomes "m3u"), and
                                        // otherwise the text as written.
                                        accounts.add(AccountInfo(
                                            title,
                                            name,
                                            mac,
                                            ua,
                                            icon,
                                            iconSel,
                                            epg,
                                            userName,
                                            pass,
                                            if(pcol.isNullOrEmpty()) "stalker" else if(pcol.indexOf("m3u")>=0) "m3u" else pcol))

                                        // All key fields, mac included, are cleared after each
                                        // account, so a key line applies only to the next URL
                                        // line.
                                        icon=null;iconSel=null;mac=null;ua=null;pass=null;userName=null;epg=null;pcol=null

                                    }
                                }
                            }


                        }
                        if(accounts.isNotEmpty())
                            // The last block has no following code or name line to close it, so it
                            // is added here.
                            portals.add(PortalInfo(portalName,portalCode,accounts))

                        if(portals.isNotEmpty())
                        {
                            validFileFlag=true
                        }
                    }
                    // Reached when the file is unreadable or has no URL line that yields an
                    // account, because portals only receive non-empty account lists.
                    if(!validFileFlag || portals.isEmpty())
                    {
                        Toast.makeText(requireContext(),getString(R.string.account_file_invalid), Toast.LENGTH_LONG).show()
                        return
                    }
                    else
                    {
                        if(portalCodeRequired)
                        {
                            val dialog = PasswordDialogFragment(maskInput = true, title = getString(
                                R.string.please_input_portal_code))
                            // The import is left to CodeInputListener, which gets this dialog and
                            // the password dialog; the file browser stays open meanwhile.
                            dialog.listener = CodeInputListener(this@AccountFileImportDialog,dialog)
                            dialog.show(requireActivity().supportFragmentManager, "CustomPasswordDialog")
                        }
                        else
                        {

                            // Without code or name lines, portals are only added after the loop,
                            // so exactly one portal holds every account and index 0 is all of
                            // them.
                            importAccounts(portals[0].accountList)
                            dismiss()
                        }

                    }

                    return
                }

                // Only directories reach here; files returned above.
                currentDirectory=directory

                if(currentDirectory.path==storageDirectory.path)
                {
                    val files=listDirectory(currentDirectory, null)
                    for (f in files)
                    {
                        f.path
                        f.name

                    }
                }

                var files=if(currentDirectory.path==storageDirectory.path) {
                    listDirectory(currentDirectory, "txt").filter { it.name!="emulated"&&it.name!="self" }
                }
                else listDirectory(currentDirectory, "txt")
                // Replaced together with the adapter's list so that later click positions index
                // the new entries.
                this.filesList = files

                // Update adapter
                adapter.currentDir=currentDirectory
                adapter.setFiles(files)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Imports only stalker, xtream and m3u accounts and silently drops the rest. Every entry gets
     * mode "live". currentDirectory is the folder whose listing held the chosen file, because a
     * file click returns before currentDirectory is reassigned.
     */
    fun importAccounts(accounts: List<AccountInfo>) {


        val accList = ArrayList<UserEntity>()

        val allowedProtocols = ArrayList<String>()
        allowedProtocols.add("stalker")
        allowedProtocols.add("xtream")
        allowedProtocols.add("m3u")
        for (item in accounts) {
            // Entries whose protocol is not in the list are skipped; a missing protocol was
            // already set to "stalker" by the parser, so such entries are kept.
            if (!allowedProtocols.contains(item.protocol)) continue

            // A missing icon becomes "". A relative one such as "logo.png" read while browsing
            // "/storage/usb/lists" becomes "/storage/usb/lists/logo.png", while values starting
            // with http are kept as they are.
            var icon = if (item.icon.isNullOrEmpty()) "" else item.icon
            // Relative icon paths are resolved against the browsed directory
            if (item.icon != null && item.icon.isNotEmpty() && !item.icon.startsWith("http")) icon =
                currentDirectory.path + "/" + item.icon
            accList.add(
                UserEntity(
                    protocol = item.protocol,
                    icon=icon,
                    serverName = item.name ?: "",
                    serverUrl = item.url,
                    mac = item.mac,
                    ua = item.ua ?: "",
                    user = item.userName,
                    psw = item.password,
                    epg = item.epg,
                    mode = "live",
                )
            )
        }

        // The callback gets the view model's result; when the filter removed every account, an
        // empty list is forwarded instead of that result.
        viewModel.insertUserJob(accList) ListForwarder@{ accInfoList ->


            if (accList.isNotEmpty())
                onPortalsParsed(accInfoList)
            else
                onPortalsParsed(ArrayList())


        }


    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
