/*
 * Queues suspend actions as prioritized requests and runs at most a set number of them at once,
 * each as a lazy Deferred on the IO dispatcher. Nodes sit in two doubly linked lists behind
 * sentinel heads: the ready list, kept in ascending priority order, and the running list. add
 * drops or reorders duplicates by data hash and inserts new nodes by priority. promoteAndExecute
 * then moves ready nodes into running, starts their jobs and, as each job completes, unlinks it
 * and promotes again. List changes happen under the module's monitor, while jobs are started
 * outside it, and requestHandle suspends until a job finishes without starting it itself.
 */
package com.calritor.tv.room.network

import android.util.Log
import java.util.zip.CRC32
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

// Request queue manager
class HttpDownloadModule private constructor() {

    /**
     * Sentinel head; its next is the waiting node with the smallest priority value.
     */
    private val readyListHead:RequestNode = emptyItem() // task queue
    var isRunning = false
    private val runningListHead:RequestNode = emptyItem() // running queue
    /**
     * Promotion stops once the running list holds this many nodes, so at zero or below no node is
     * ever promoted.
     */
    private var maxRequests = 10

    // request mode list
    enum class RequestMode {
       REQ_HIGH,
       REQ_CHANNEL,
       REQ_EPG,
       REQ_OTHER,
    }

    // request node
    class RequestNode {
        var tag:RequestMode = RequestMode.REQ_OTHER
        var priority:Int = 0            // priority, smaller value runs first
        var typeHash:Long = 0           // request type hash
        var dataHash:Long = 0           // request data hash
        var suspendAction:(suspend ()->Any?)? = null
        var next: RequestNode? = null
        var prev: RequestNode? = null
        /**
         * Created lazily in add; it starts only when promoted.
         */
        var job:Deferred<Any?>? = null  // Specific request Task

        constructor()

        // Initialize node item
        constructor(tag: RequestMode, priority:Int, typeHash:Long, dataHash:Long, action:suspend ()->Any?) {
            this.tag = tag
            this.priority = priority
            this.typeHash = typeHash
            this.dataHash = dataHash
            this.suspendAction = action
        }

        // append node item
        fun insertAfter(nd:RequestNode){
            // nd's old links are overwritten, so nd must already be out of any list, or its former
            // neighbours keep pointing at it.
            val n = this.next
            if(n!=null){
                n.prev = nd
                nd.next = n
                nd.prev = this
                this.next = nd
            } else {
                this.next = nd
                nd.prev = this
                nd.next = null
            }
        }

        // forward node item
        fun insertBefore(nd:RequestNode){
            // With a predecessor, nd goes between it and this node; with none, as on a sentinel
            // head, nd is linked right after this node instead.
            val p = this.prev
            if(p!=null){
                p.next = nd
                nd.prev = p
                nd.next = this
                this.prev = nd
            } else {
                nd.prev = this
                nd.next = this.next
                if(this.next!=null)
                    this.next!!.prev = nd
                this.next = nd
            }
        }

        // cancel current work
        fun cancel(){
            // For a started job, the completion handler from promoteAndExecute may unlink the node
            // again later, which the guard in unlink leaves without effect.
            if(job!=null){
                job!!.cancel()
            }
            unlink()
        }

        // unlink current node; a node already unlinked (cancelled, then completed) leaves the list as it is
        fun unlink(){
            // prev is kept after unlinking, so the requestCancel loops can resume their scan from
            // the cancelled node's predecessor; next is cleared so insertAfter can relink the
            // node.
            val p = prev
            if(p!=null && p.next === this){
                p.next = next
                if(next!=null){
                    next!!.prev = p
                }
            }
            next = null
        }
    }

    // Singleton management
    companion object {
        private const val TAG = "HttpDownloadModule"
        private const val PRIORITY_BASE_LOW:Int = 10
        private const val PRIORITY_BASE_CHANNEL:Int = 4
        private const val PRIORITY_BASE_HIGH:Int = 3
        private const val PRIORITY_BASE_EPG:Int = 5
        private var mInstance: HttpDownloadModule? = null

        @JvmStatic
        val instance: HttpDownloadModule
            get() {
                if (mInstance == null) {
                    mInstance = HttpDownloadModule()
                }
                return mInstance!!
            }
    }

    // find request node by request mode
    private fun findItem(nd:RequestNode?, tag:RequestMode): RequestNode? {
        // Scans from the node after nd, so passing a head, or a cancelled node's kept prev,
        // searches the rest of that list; returns null when nothing matches or nd is null.
        var item = nd?.next
        while(item!=null){
            if(tag == item.tag)
                break
            item = item.next
        }
        return item
    }

    // find request node by hash value
    private fun findItemByHash(nd:RequestNode?, hash:Long): RequestNode? {
        // Returns the first hit; add never queues a second node whose dataHash is already present
        // in either list.
        var item = nd?.next
        while(item!=null){
            if(hash == item.dataHash)
                break
            item = item.next
        }
        return item
    }

    // find request node by type hash
    private fun findItem(nd:RequestNode?, hash:Long): RequestNode? {
        var item = nd?.next
        while(item!=null){
            if(hash == item.typeHash)
                break
            item = item.next
        }
        return item
    }

    // generate a null node item
    private fun emptyItem():RequestNode {
        val item = RequestNode()
        // -1 keeps the sentinel below any priority built from the bases 3 to 10 with a
        // non-negative offset.
        item.priority = -1
        return item
    }

    // query the first node item, special priority
    private fun findFirstItem(nd:RequestNode?, priority:Int): RequestNode {
        // Returns the last node whose priority is below the given one, or nd itself, so inserting
        // after it places a node ahead of equal priorities. Example: priorities 3,5,10 and
        // priority 5 return the 3 node, giving 3,5(new),5,10.
        var p_item = nd
        var c_item = nd?.next
        while(c_item!=null){
            if(c_item.priority >= priority){
                break
            }
            p_item = c_item
            c_item = c_item.next
        }
        return p_item!!
    }

    // query the last node item, special priority
    private fun findLastItem(nd:RequestNode?, priority:Int): RequestNode {
        // On an ascending list, stops at the last node whose priority is at most the given one, so
        // inserting after it would place a node behind equal priorities; with 3,5,10 and 5 it
        // returns the 5 node.
        var p_item = nd
        var c_item = nd?.next
        while(c_item!=null){
            if(priority < c_item.priority && p_item!!.priority <= priority){
                break
            }
            p_item = c_item
            c_item = c_item.next
        }
        return p_item!!
    }

    // count the nodes after the head node
    private fun getLength(nd:RequestNode?): Int {
        // Walks the whole list on each call; promoteAndExecute calls it once per promoted node.
        var item = nd?.next
        var length = 0
        while(item!=null){
            length++
            item = item.next
        }
        return length
    }

    // get base priority by request mode
    fun getBasePriorty(reqMode:RequestMode):Int {
        // Smaller values run sooner, giving the order REQ_HIGH 3, REQ_CHANNEL 4, REQ_EPG 5,
        // REQ_OTHER 10.
        return when(reqMode){
            RequestMode.REQ_OTHER -> PRIORITY_BASE_LOW
            RequestMode.REQ_EPG -> PRIORITY_BASE_EPG
            RequestMode.REQ_CHANNEL -> PRIORITY_BASE_CHANNEL
            RequestMode.REQ_HIGH -> PRIORITY_BASE_HIGH
        }
    }

    // promotion request to running queue
    private fun promoteAndExecute(){
        // Nodes are collected under the lock and started after it is released. Example:
        // maxRequests 10, 9 running and 3 ready moves one node, and the other two wait for a
        // completion.
        val elements = ArrayList<RequestNode>()
        synchronized(this) {
            val item = readyListHead
            while (item.next != null) {
                // stop when the running queue is full
                if (getLength(runningListHead) >= maxRequests)
                    break
                val nd = item.next!!
                nd.unlink()
                runningListHead.insertAfter(nd)
                elements.add(nd)
            }
            isRunning = getLength(runningListHead) > 0
        }

        elements.forEach {
            it.job?.start()
            // The handler unlinks the finished node, promotes waiting nodes into the freed slot
            // and prints any failure or cancellation cause.
            it.job?.invokeOnCompletion { err ->
                synchronized(this@HttpDownloadModule) {
                    it.unlink()
                }
                promoteAndExecute()
                err?.printStackTrace()
            }
        }

    }

    // receive request
    suspend fun add(newItem: RequestNode): Deferred<Any?>? {
        // find request node by hash value
        // skip it if already running, reorder it if already queued
        synchronized(this) {
            // If a node with this dataHash is already running, nothing is queued and newItem.job
            // stays null, so requestHandle returns null.
            var it = findItemByHash(runningListHead, newItem.dataHash)
            if(null==it){
                it = findItemByHash(readyListHead, newItem.dataHash)
                if(null==it){
                    val action = newItem.suspendAction
                    if(action!=null) {
                        // Inserted ahead of nodes of equal priority. The Deferred gets its own
                        // scope, so cancelling the caller does not cancel it, and being LAZY it
                        // waits for promoteAndExecute to start it.
                        val nd = findFirstItem(readyListHead, newItem.priority)
                        nd.insertAfter(newItem)
                        // create lazy task
                        newItem.job = CoroutineScope(Dispatchers.IO)
                            .async(start = CoroutineStart.LAZY) {action()}
                    }
                }else{
                    // update priority and reinsert
                    it.priority = newItem.priority
                    // A queued duplicate takes the new priority and moves to match it, keeping its
                    // own action and job; newItem is never linked and add returns null.
                    it.unlink()
                    val nd = findFirstItem(readyListHead, newItem.priority)
                    nd.insertAfter(it)
                }
            }
        }

        // make promotion
        promoteAndExecute()
        return newItem.job
    }

    // create hash
    fun createHashValue(data:String):Long{
        // CRC32 of the UTF-8 bytes, ranging from 0 to 4294967295; different strings with the same
        // CRC count as the same request.
        val crc32 = CRC32()
        val data_u8 = data.toByteArray(Charsets.UTF_8)
        crc32.update(data_u8)
        return crc32.value
    }

    // judge request running state
    fun getRunningState():Boolean {
        return isRunning
    }

    // cancel all request
    fun requestCancel(){
        synchronized(this) {
            // The successor is read before cancel clears next, so the walk continues past each
            // cancelled node.
            var it = readyListHead.next
            while (it != null) {
                val n = it.next
                it.cancel()
                it = n
            }

            it = runningListHead.next
            while (it != null) {
                val n = it.next
                it.cancel()
                it = n
            }
        }
    }

    // cancel request by mode
    fun requestCancel(tag:RequestMode){
        synchronized(this) {
            var it = findItem(readyListHead, tag)
            while (it != null) {
                it.cancel()
                // cancel keeps prev, so the next search starts after the predecessor and reaches
                // the following match.
                it = findItem(it.prev, tag)
            }

            it = findItem(runningListHead, tag)
            while (it != null) {
                it.cancel()
                it = findItem(it.prev, tag)
            }
        }
    }

    // cancel request by type
    fun requestCancel(typeString:String) {
        val typeHash = createHashValue(typeString)
        synchronized(this) {
            var it = findItem(readyListHead, typeHash)
            while (it != null) {
                it.cancel()
                // Same resume-from-prev walk as the mode variant, matching on typeHash.
                it = findItem(it.prev, typeHash)
            }

            it = findItem(runningListHead, typeHash)
            while (it != null) {
                it.cancel()
                it = findItem(it.prev, typeHash)
            }
        }
    }

    // cancel request by data hash
    fun requestCancelByHash(dataHash:Long) {
        synchronized(this) {
            // Cancels at most one node: the ready match if present, otherwise the running one.
            var it = findItemByHash(readyListHead, dataHash)
            if (it != null) {
                it.cancel()
            } else {
                it = findItemByHash(runningListHead, dataHash)
                if (it != null) {
                    it.cancel()
                }
            }
        }
    }

    // wait for a lazy job to finish without starting it
    private suspend fun awaitCompletion(job: Deferred<Any?>): Any? {
        // await on a LAZY Deferred would start it and bypass the running cap, so this first
        // suspends until the job completes; the handler resumes only if the caller is still
        // waiting.
        suspendCancellableCoroutine<Unit> { cont ->
            job.invokeOnCompletion { if (cont.isActive) cont.resume(Unit) }
        }
        // The job is complete here, so await returns its result or throws its failure, including
        // CancellationException after a cancel.
        return job.await()
    }

    // make request
    suspend fun requestHandle(mod: RequestMode,
                              priorityOffset: Int,
                              hashValue:String,
                              typeHash:String,
                              suspendAction:suspend ()->Any?,
                              maxConnection:Int):Any? {
        // Priority is the mode's base plus priorityOffset; for example, REQ_EPG 5 + 2 = 7 runs
        // after REQ_CHANNEL at 4 and before REQ_OTHER at 10.
        val reqItem = RequestNode(mod, getBasePriorty(mod) + priorityOffset,
            createHashValue(hashValue), createHashValue(typeHash), suspendAction)
        val defered: Deferred<Any?>? = add(reqItem)

        var response:Any? = null
        if(null!=defered) {
            // An exception from the job, or from this wait being cancelled, is logged, and the
            // call returns null.
            try{
                response = awaitCompletion(defered)
                promoteAndExecute()
            }catch (e:Exception){
                Log.e(TAG,"delegate e=$e")
            }
        }else{
            return null
        }
        return response
    }

    /**
     * Applies at the next promotion; lowering it does not stop jobs already running.
     */
    fun setMaxRequestCount(maxRequests: Int) {
        this.maxRequests = maxRequests
    }

}
