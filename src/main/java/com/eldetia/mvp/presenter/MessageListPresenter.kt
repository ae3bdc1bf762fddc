/*
 * Loads notifications of one type page by page and turns each batch into a day-grouped list for
 * the view. getMessageList always requests page 1 and passes the result to loadMessageList.
 * getMoreMessageList requests the page held in mNextPage and passes the result to
 * loadMoreMessageList. Both advance mNextPage only when the response reports another page, and
 * otherwise call loadMoreEnd. Before reaching the view, each batch is regrouped by calendar day,
 * with a header entry opening each day.
 */
package com.eldetia.mvp.presenter

import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.MessageListContract
import com.eldetia.mvp.model.MessageListModel
import com.eldetia.mvp.model.bean.Message
import com.eldetia.mvp.model.bean.OriginMessage
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import java.text.SimpleDateFormat
import java.util.Locale

class MessageListPresenter :
    BasePresenter<MessageListContract.View>(),
    MessageListContract.Presenter {

    /**
     * This is the pattern of the createdAt strings; parse turns each one into a Date before it is
     * reformatted into a day key or a clock time.
     */
    private val mDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Holds the page number the next load-more request asks for; it only moves forward after a
     * successful response whose pagination says hasNext.
     */
    private var mNextPage = 1

    override fun getMessageList(type: Int) {
        OkGo.get<String>("https://api.app-backend.example/1.0/notification/list")
            .tag(mRootView)
            .params("type", type)
            .params("page", 1)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    val resp = Gson().fromJson<Resp<MessageListModel>>(response?.body(),
                            object : TypeToken<Resp<MessageListModel>>() {}.type)
                    val originMessages = resp.data.notifications
                    mRootView?.loadMessageList(originMessageToMessage(originMessages))
                    val pagination = resp.data.pagination
                    // Reset, then increment: after a first load with hasNext true, mNextPage is 2,
                    // so the next load-more asks for page 2. With hasNext false it stays 1, and
                    // loadMoreEnd is called instead.
                    mNextPage = 1
                    pagination.run {
                        if (hasNext)
                            mNextPage++
                        else
                            mRootView?.loadMoreEnd()
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }

    override fun getMoreMessageList(type: Int) {
        OkGo.get<String>("https://api.app-backend.example/1.0/notification/list")
            .tag(mRootView)
            .params("type", type)
            .params("page", mNextPage)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    val resp = Gson().fromJson<Resp<MessageListModel>>(response?.body(),
                            object : TypeToken<Resp<MessageListModel>>() {}.type)
                    val originMessages = resp.data.notifications
                    mRootView?.loadMoreMessageList(originMessageToMessage(originMessages))
                    // Example: with mNextPage at 2 and hasNext true, page 2 is appended and
                    // mNextPage becomes 3. On error the value is left unchanged, so a retry
                    // requests the same page again.
                    resp.data.pagination.run {
                        if (hasNext)
                            mNextPage++
                        else
                            mRootView?.loadMoreEnd()
                    }
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    mRootView?.loadMoreFail()
                }
            })
    }

    // Groups messages by day; each day starts with a header row, message times become "HH:mm".
    private fun originMessageToMessage(orgMessages: ArrayList<OriginMessage>): ArrayList<Message> {
        val messages = ArrayList<Message>()
        // LinkedHashMap keeps the days in the order their first message appears in the input, so
        // the incoming order is preserved across groups.
        val map = LinkedHashMap<String, ArrayList<OriginMessage>>()
        // Each timestamp is reduced to its yyyy-MM-dd day key. The first message of a day creates
        // that day's list, and every message is appended to its day's list.
        orgMessages.forEach { message ->
            TimeUtils.date2String(mDateFormat.parse(message.createdAt),
                    "yyyy-MM-dd")
                    .apply { if (map[this] == null) map[this] = ArrayList() }
                    .run { map[this]?.add(message) }
        }
        // The output is flat: a header Message whose third argument is the day key, then that
        // day's messages, then the next day. For example, three messages on day A and one on day B
        // give six entries: A header, three messages, B header, one message.
        map.forEach { entry ->
            messages.add(Message("header", null, entry.key))
            entry.value.forEach { message ->
                TimeUtils.date2String(mDateFormat.parse(message.createdAt), "HH:mm")
                        .run { message.createdAt = this }
                // Message rows carry only the message argument, while header rows pass "header",
                // null and the day key.
                messages.add(Message(message = message))
            }
        }
        return messages
    }
}
