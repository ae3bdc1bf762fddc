/*
 * Shows pet statistics for the device held in sCurrentDevice: a row of cat cards, a 7-day
 * toilet-count chart, a 21-day weight chart, and daily averages with a rating. On each resume the
 * presenter is asked for the device's cats, and loadCats rebuilds the cards, picks a cat and asks
 * for its stats. loadCatStat then fills the text, progress bars and both charts. Placeholder lists
 * of zero values with real dates are drawn before data arrives and whenever there are no cats.
 * Both charts plot their lists in reverse, and their axis formatters undo that reversal to find
 * each label. Sticky EventBus events clear or reload the list.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.get
import com.afollestad.date.dayOfMonth
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.eldetia.PLApplication.Companion.sUser
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.base.BindEventBus
import com.eldetia.databinding.FragmentMainPagerPetBinding
import com.eldetia.event.DeleteDeviceEvent
import com.eldetia.event.RefreshCatListEvent
import com.eldetia.mvp.contract.PetContract
import com.eldetia.mvp.model.PetModel
import com.eldetia.mvp.model.bean.Cat
import com.eldetia.mvp.presenter.PetPresenter
import com.eldetia.ui.activity.PetAddActivity
import com.eldetia.ui.activity.PetListActivity
import com.eldetia.ui.activity.PetWeightActivity
import com.eldetia.ui.fragment.MainDeviceFragment.Companion.sCurrentDevice
import com.eldetia.view.CustomScrollView
import com.eldetia.view.PetCardView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主界面 - 已添加猫状况分析页面
 */
@BindEventBus
class MainPetFragment : BaseFragment<FragmentMainPagerPetBinding>(), PetContract.View, View.OnClickListener {

    /**
     * 0 means no device; clicks and fetches check for a positive id.
     */
    private var mCurrentDeviceId = 0 // 当前选择的Device
    /**
     * Kept across reloads so loadCats can select the same cat again; 0 means none, and loadCats
     * then falls back to the first card.
     */
    private var mCurrentCatId = 0 // 当前选择的猫

    private val mPresenter = PetPresenter()

    /**
     * Placeholders built by initChart and initWeightChart, with today at index 0 and older days
     * after it.
     */
    private val mEmptyChartData = ArrayList<PetModel.Last7daysDetail>()
    private val mEmptyChartWeightData = ArrayList<PetModel.Last21daysWeight>()
    private val mDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Read by the X-axis label formatters and by the weight-details click, so these must always
     * refer to the list actually drawn: a placeholder or the last stats received.
     */
    private var mChartData: ArrayList<PetModel.Last7daysDetail>? = null
    private var mChartWeightData: ArrayList<PetModel.Last21daysWeight>? = null

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {

        initChart()

        initWeightChart()

        viewBinding.apply {
            layoutAddPet.setOnClickListener(this@MainPetFragment)
            tvOpenPetList.setOnClickListener(this@MainPetFragment)
            tvWeightDetails.setOnClickListener(this@MainPetFragment)

            // The title divider shows only while the content is scrolled away from the top.
            scrollView.setScanScrollChangedListener(object : CustomScrollView.ScrollViewListener {

                override fun onScrolledOutTop() {
                    vTitleLine.visibility = View.VISIBLE
                }

                override fun onScrolledToTop() {
                    vTitleLine.visibility = View.INVISIBLE
                }
            })
        }
    }

    /**
     * 初始化显示图表
     */
    private fun initChart() {
        viewBinding.lineChart.apply {

            noDataText = "暂时无数据"
            setNoDataTextColor(Color.parseColor("#5B4FF7"))

            description.isEnabled = false
            isScaleYEnabled = false
            isScaleXEnabled = false

            // 是否显示右Y轴
            axisRight.isEnabled = false
            // 是否显示图例
            legend.isEnabled = false
            // 向上下左右四个方向偏移
            setExtraOffsets(0f, 0f, 0f, 8f)
            // X轴 - 最多展示7个点
            setVisibleXRangeMaximum(7f)
            // 禁用图表
            isEnabled = false

            // XAxis
            xAxis.apply {
                yOffset = 10f
                axisMinimum = 0f
                granularity = 1f
                setAvoidFirstLastClipping(false)
                // 网格线
                setDrawGridLines(true)
                enableGridDashedLine(10f, 10f, 0f)
                gridLineWidth = 1.25f
                gridColor = Color.parseColor("#dadadc")
                // 是否绘制坐标轴的线
                setDrawAxisLine(false)
                isGranularityEnabled = true
                // 设置标签的位置（默认在上边）
                position = XAxis.XAxisPosition.BOTTOM
                // X轴标签颜色
                textColor = Color.parseColor("#737b91")
                // 设置标签字体的大小
                textSize = 10f
                valueFormatter = object : IndexAxisValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Points were plotted with x = size-1-index, so the same formula turns x
                        // back into a list index. With 7 items, x=0 gives index 6, the oldest day.
                        // The last five characters of a "yyyy-MM-dd" day are month and day. An x
                        // past the list gives an empty label.
                        return if (mChartData != null && mChartData!!.size - 1 >= value.roundToInt()) mChartData!![mChartData!!.size - 1 - value.roundToInt()].day.substring(
                            mChartData!![mChartData!!.size - 1 - value.roundToInt()].day.length - 5,
                            mChartData!![mChartData!!.size - 1 - value.roundToInt()].day.length
                        ) else ""
                    }
                }
            }

            // AxisLeft
            axisLeft.apply {
                // 是否绘制坐标轴的线
                setDrawAxisLine(false)
                setDrawGridLines(false)
                // 设置标签个数
                setLabelCount(6, true)
                axisMinimum = 0f
                // Fixed 0..10 range; loadCatStat lifts the maximum when any daily count reaches
                // 10.
                axisMaximum = 10f
                xOffset = 10f
                setTextColor(Color.parseColor("#A5A5A5"))
                valueFormatter = object : IndexAxisValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return value.toInt().toString()
                    }
                }
            }
        }

        // Seven placeholder days. Each pass takes a fresh Calendar for the current time and moves
        // it back by index days, so index 0 is today and index 6 is six days earlier.
        mEmptyChartData.clear()
        var index = 0
        do {
            val calendar = Calendar.getInstance()
            calendar.dayOfMonth = calendar.dayOfMonth - index
            mEmptyChartData.add(PetModel.Last7daysDetail(0, mDateFormat.format(calendar.time)))
        } while (++index <= 6)
        // The formatter now reads the placeholder list itself, so labels show these dates until
        // real stats arrive.
        mChartData = mEmptyChartData
    }

    /**
     * 初始化猫的体重分析图表
     */
    private fun initWeightChart() {
        viewBinding.lineChart2.apply {

            noDataText = "暂时无数据"
            setNoDataTextColor(Color.parseColor("#5B4FF7"))

            description.isEnabled = false
            isScaleYEnabled = false
            isScaleXEnabled = false

            // 是否显示右Y轴
            axisRight.isEnabled = false
            // 是否显示图例
            legend.isEnabled = false
            // 向上下左右四个方向偏移
            setExtraOffsets(0f, 0f, 0f, 8f)
            // X轴 - 最多展示7个点
            setVisibleXRangeMaximum(7f)
            // 禁用图表
            isEnabled = false

            // XAxis
            xAxis.apply {
                yOffset = 10f
                axisMinimum = 0f
                granularity = 1f
                setAvoidFirstLastClipping(false)
                // 网格线
                setDrawGridLines(true)
                enableGridDashedLine(10f, 10f, 0f)
                gridLineWidth = 1.25f
                gridColor = Color.parseColor("#dadadc")
                // 是否绘制坐标轴的线
                setDrawAxisLine(false)
                isGranularityEnabled = true
                // 设置标签的位置（默认在上边）
                position = XAxis.XAxisPosition.BOTTOM
                // X轴标签颜色
                textColor = Color.parseColor("#737b91")
                // 设置标签字体的大小
                textSize = 10f
                // 设置标签个数
                setLabelCount(8, true)
                valueFormatter = object : IndexAxisValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Same reversed lookup as the toilet chart; a null day gives an empty
                        // label instead of a crash.
                        return if (mChartWeightData != null && mChartWeightData!!.size - 1 >= value.roundToInt())
                            mChartWeightData!![mChartWeightData!!.size - 1 - value.roundToInt()].day?.substring(
                                mChartWeightData!![mChartWeightData!!.size - 1 - value.roundToInt()].day!!.length - 5,
                                mChartWeightData!![mChartWeightData!!.size - 1 - value.roundToInt()].day!!.length
                            ) ?: ""
                        else ""
                    }
                }
            }

            // AxisLeft
            axisLeft.apply {
                // 是否绘制坐标轴的线
                setDrawAxisLine(false)
                setDrawGridLines(false)
                // 设置标签个数
                setLabelCount(6, true)
                axisMinimum = 0f
                // The weight axis stays fixed at 0..10000 and, unlike the toilet chart, is never
                // reset.
                axisMaximum = 10f * 1000
                xOffset = 10f
                setTextColor(Color.parseColor("#A5A5A5"))
                valueFormatter = object : IndexAxisValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return value.toInt().toString()
                    }
                }
            }
        }

        // Twenty-one placeholder days of weight 0f, built the same way as the toilet placeholders.
        mEmptyChartWeightData.clear()
        var index = 0
        do {
            val calendar = Calendar.getInstance()
            calendar.dayOfMonth = calendar.dayOfMonth - index
            mEmptyChartWeightData.add(PetModel.Last21daysWeight(0f, mDateFormat.format(calendar.time)))
        } while (++index <= 20)
        mChartWeightData = mEmptyChartWeightData
    }

    /**
     * Draws both placeholder charts so the screen has axes and dates before any request returns.
     */
    override fun loadData() {
        loadChartData(mEmptyChartData)
        loadChartWeightData(mEmptyChartWeightData)
    }

    /**
     * Runs on every resume, so returning from the add or list screens reloads the cats.
     */
    override fun onResume() {
        super.onResume()
        sCurrentDevice?.let {
            // A device switch drops the remembered cat, so an id from the old device is never
            // reselected.
            if (mCurrentDeviceId != it.id) {
                mCurrentDeviceId = it.id
                mCurrentCatId = 0
            }
        }
        if (mCurrentDeviceId > 0) mPresenter.getCats(mCurrentDeviceId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * 获取猫列表返回
     */
    override fun loadCats(cats: ArrayList<Cat>) {
        // Removes every child except the last one, which stays at the end; new cards are inserted
        // in front of it by position.
        viewBinding.layoutPetList.removeViews(0, viewBinding.layoutPetList.childCount - 1)
        if (cats.isNotEmpty()) {
            var selectedIndex = 0
            for (i in 0 until cats.size) {
                addPetCardView(cats[i], i)
                // If the remembered cat is no longer present, selectedIndex stays 0 and the first
                // card is chosen.
                if (cats[i].id == mCurrentCatId) selectedIndex = i
            }
            // Cards were inserted at positions 0..n-1, so the card index matches the index in
            // cats.
            viewBinding.layoutPetList[selectedIndex].isSelected = true
            mCurrentCatId = cats[selectedIndex].id
            mPresenter.getCatStat(cats[selectedIndex].id)
        } else {
            // With no cats, every view goes back to its empty state, and the charts go back to the
            // fixed axis and the placeholder data.
            mCurrentCatId = 0
            viewBinding.lineChart.axisLeft.axisMaximum = 10f
            // also points mChartData at the placeholder, so the formatter labels match the zero
            // line being drawn.
            loadChartData(mEmptyChartData.also { mChartData = it })
            loadChartWeightData(mEmptyChartWeightData.also { mChartWeightData = it })
            viewBinding.apply {
                tvAvgToilet.text = getString(R.string.no_data)
                tvAvgTime.text = getString(R.string.no_data)
                tvAvgToiletState.text = getString(R.string.no_data2)
                tvAvgTimeState.text = getString(R.string.no_data2)
                pbAvgToiletProgress.setProgress(0)
                pbAvgTimeProgress.setProgress(0)
            }
        }
    }

    /**
     * Builds a 115dp-wide card for one cat and inserts it at position in the card row.
     */
    private fun addPetCardView(cat: Cat, position: Int) {
        PetCardView(context ?: return).apply {
            layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(115f), LinearLayout.LayoutParams.WRAP_CONTENT)
            photo = "${cat.photo}"
            name = "${cat.name}"
            setSelected(false)
            // A tap selects this card, clears selection on every other child in the row, and loads
            // that cat's stats.
            setOnClickListener {
                if (!isSelected) isSelected = true
                viewBinding.layoutPetList.children.forEach { view ->
                    if (view != this) view.isSelected = false
                }
                mCurrentCatId = cat.id
                mPresenter.getCatStat(cat.id)
            }
        }.also { viewBinding.layoutPetList.addView(it, position) }
    }

    /**
     * 获取猫的分析数据返回
     */
    override fun loadCatStat(catStat: PetModel.CatStat) {
        val avgToilets = catStat.last7days.avgToilet
        // avgTime is divided by 60 before display, rating and progress; for example 150 gives 2.5,
        // which rates as short_.
        val avgTimes = catStat.last7days.avgTime / 60
        viewBinding.apply {
            tvAvgToilet.text = if (avgToilets > 0) String.format(getString(R.string.one_day_time), String.format("%.1f", avgToilets)) else getString(R.string.no_data)
            tvAvgTime.text = if (avgTimes > 0) String.format(getString(R.string.one_day_time), String.format("%.1f", avgTimes)) else getString(R.string.no_data)
            // Progress is the value times ten, rounded: an average of 5.47 gives 55.
            pbAvgToiletProgress.setProgress((avgToilets * 10).roundToInt())
            pbAvgTimeProgress.setProgress((avgTimes * 10).roundToInt())
            // Ranges: 0 or below has no data, under 4 is less, 4 to 8 inclusive is normal, and
            // above 8 is more. So 8.0 is normal and 8.1 is more.
            tvAvgToiletState.text = when {
                avgToilets <= 0.0 -> getString(R.string.no_data2)
                avgToilets > 0.0 && avgToilets < 4.0 -> getString(R.string.less)
                avgToilets in 4.0..8.0 -> getString(R.string.normal)
                else -> getString(R.string.more)
            }
            // Ranges after the division: under 1 is less, 1 to 4 inclusive is short_, and above 4
            // is longger.
            tvAvgTimeState.text = when {
                avgTimes <= 0.0 -> getString(R.string.no_data2)
                avgTimes > 0.0 && avgTimes < 1 -> getString(R.string.less)
                avgTimes in 1.0..4.0 -> getString(R.string.short_)
                else -> getString(R.string.longger)
            }
        }
        mChartData = catStat.last7daysDetail
        // The maximum is first reset to 10, because an earlier cat may have lifted it. If any day
        // has 10 or more, the maximum returns to automatic so the peak is not clipped.
        viewBinding.lineChart.axisLeft.axisMaximum = 10f
        for (toiletTime in catStat.last7daysDetail) {
            if (toiletTime.count >= 10) {
                viewBinding.lineChart.axisLeft.resetAxisMaximum()
                break
            }
        }
        loadChartData(catStat.last7daysDetail)

        // region 体重缺失数据处理
        val weighedIndexes = ArrayList<Int>()
        // Collects, in ascending order, the indexes of entries with a real (positive) weight.
        if (catStat.last21daysWeight.size > 0) {
            var i = 0
            do {
                if (catStat.last21daysWeight[i].weight > 0)
                    weighedIndexes.add(i)
            } while (++i < catStat.last21daysWeight.size)
        }
        // 缺失数据处理
        weighedIndexes.forEach {
            var j = 0
            do {
                if (catStat.last21daysWeight[j].weight == 0f)
                    catStat.last21daysWeight[j].weight = catStat.last21daysWeight[it].weight
            } while (++j < it)
        }
        // endregion
        mChartWeightData = catStat.last21daysWeight
        loadChartWeightData(catStat.last21daysWeight)
    }

    /**
     * Entries are added in reverse order, so the last list item sits at x=0 and the first at the
     * right end. For the placeholder, today is rightmost. An empty list draws an empty data set.
     */
    private fun loadChartData(last7daysDetail: ArrayList<PetModel.Last7daysDetail>) {
        val yEntries = ArrayList<Entry>()
        if (last7daysDetail.size > 0) {
            var i = 0
            do {
                yEntries.add(Entry(i.toFloat(), last7daysDetail[last7daysDetail.size - 1 - i].count.toFloat()))
            } while (++i < last7daysDetail.size)
        }

        val lineDataSet = LineDataSet(yEntries, "")
        lineDataSet.apply {
            lineWidth = 1f
            color = Color.parseColor("#DEE5E8")
            setDrawFilled(true)
            setDrawValues(false)
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(false)
            fillDrawable = ResourceUtils.getDrawable(R.drawable.chart_fade)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        }

        viewBinding.lineChart.apply {
            data = LineData(lineDataSet)
            // Every reload replaces the data and replays the rise animation.
            animateY(500)
            invalidate()
        }
    }

    /**
     * Same reversed plotting as loadChartData, using each entry's weight as y.
     */
    private fun loadChartWeightData(last21daysWeights: ArrayList<PetModel.Last21daysWeight>) {
        val yEntries = ArrayList<Entry>()
        if (last21daysWeights.size > 0) {
            var i = 0
            do {
                yEntries.add(Entry(i.toFloat(), last21daysWeights[last21daysWeights.size - 1 - i].weight))
            } while (++i < last21daysWeights.size)
        }

        val lineDataSet = LineDataSet(yEntries, "")
        lineDataSet.apply {
            lineWidth = 1f
            color = Color.parseColor("#DEE5E8")
            setDrawFilled(true)
            setDrawValues(false)
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(false)
            fillDrawable = ResourceUtils.getDrawable(R.drawable.chart_fade)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        }

        viewBinding.lineChart2.apply {
            data = LineData(lineDataSet)
            animateY(500)
            invalidate()
        }
    }

    /**
     * Null while the fragment is detached from its context.
     */
    override fun getViewContext(): Context? = context

    override fun showLoading() {
        viewBinding.progressBar.show()
    }

    override fun hideLoading() {
        viewBinding.progressBar.hide()
    }

    /**
     * attachToParent is false, so inflation leaves adding the root view to the fragment framework.
     */
    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentMainPagerPetBinding {
        return FragmentMainPagerPetBinding.inflate(inflater, container, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_add_pet -> {
                // A device owned by a different user blocks adding a cat. The check runs only when
                // both the device and the user are known.
                if (sCurrentDevice != null && sUser != null) if (sCurrentDevice!!.userId != sUser!!.id) {
                    ToastUtils.showShort(getString(R.string.cannot_add_cat))
                    return
                }
                if (mCurrentDeviceId > 0)
                    PetAddActivity.start(context, mCurrentDeviceId)
                else
                    ToastUtils.showShort(getString(R.string.adddevice_first))
            }
            R.id.tv_open_pet_list -> if (mCurrentDeviceId > 0)
                PetListActivity.start(context, mCurrentDeviceId)
            else
                ToastUtils.showShort(getString(R.string.adddevice_first))
            R.id.tv_weight_details -> {
                if (mCurrentCatId > 0) {
                    // Only an empty list shows the toast; the placeholder has 21 zero entries, so
                    // a cat without stats still opens the weight screen.
                    if (mChartWeightData.isNullOrEmpty())
                        ToastUtils.showShort(getString(R.string.nodata_cat_weight))
                    else
                        PetWeightActivity.start(context, mChartWeightData!!)
                } else
                    ToastUtils.showShort(getString(R.string.add_cat_first))
            }
        }
    }

    /**
     * Sticky events also reach the fragment when it registers later. Each handler removes its
     * event so it is not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun deleteDeviceEvent(deleteDeviceEvent: DeleteDeviceEvent) {
        // Only the current device's deletion clears the cards, charts and averages. Other
        // deletions are ignored here.
        if (mCurrentDeviceId == deleteDeviceEvent.deviceId) {
            mCurrentDeviceId = 0
            // Passing an empty list reuses loadCats' empty branch to reset the cards, charts and
            // averages.
            loadCats(ArrayList())
        }
        EventBus.getDefault().removeStickyEvent(deleteDeviceEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun modifyCatEvent(refreshCatListEvent: RefreshCatListEvent) {
        // Reloads the cat list when a device is selected; the resulting loadCats keeps the current
        // cat selected if it still exists.
        if (mCurrentDeviceId > 0) mPresenter.getCats(mCurrentDeviceId)
        EventBus.getDefault().removeStickyEvent(refreshCatListEvent)
    }

}
