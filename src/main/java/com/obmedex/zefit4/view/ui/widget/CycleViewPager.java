/*
 * Banner carousel made of a ViewPager of images and a row of dot indicators, advanced every 5
 * seconds by a main-looper Handler. On construction, pages come from up to 20 url/link pairs
 * cached in preferences through PSP, or from three bundled images with empty links when there are
 * none. setData merges a server banner list into the same lists and cache, trims any extras,
 * rebuilds the dots and restarts the timer. currentPosition is the shared index into the view
 * list, the link list and the dot list; swipes and the timer move it, and taps open its link. The
 * adapter holds the same list instance, so changes to the list must be followed by
 * notifyDataSetChanged.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.util.LogUtil;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmedex.watch.cloudlibrary.entity.Banner;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.OtherUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 循环滚动图片自定义View
 */
public class CycleViewPager extends RelativeLayout {
    private final String TAG = CycleViewPager.class.getSimpleName();

    private Context context;
    /**
     * Bundled images, used only when the cache holds no complete url/link pair.
     */
    private int images[] = new int[]{R.mipmap.activity_banner01, R.mipmap.activity_banner02, R.mipmap.activity_banner03};
    /**
     * Shared by reference with MyPagerAdapter; index i here matches linkList index i and
     * mImageViewDotList index i.
     */
    private LinkedList<SimpleDraweeView> simpleDraweeViewList = new LinkedList<>();
    private List<String> linkList = new ArrayList<>();
    private List<ImageView> mImageViewDotList = new ArrayList<>();
    private int currentPosition = 0;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Preference access; getSPValue(key, 1) is cast to String everywhere in this class.
     */
    private PVSPCall pvspCall = PSP.INSTANCE;

    @BindView(R.id.vp_cycle_view_pager_img)
    ViewPager vp_cycle_view_pager_img ;
    @BindView(R.id.ll_cycle_view_pager_dot)
    LinearLayout ll_cycle_view_pager_dot ;

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Set in initViewPagerHeight before initData runs, because initData uses it as the images'
     * maximum height.
     */
    private int viewPageHeight;

    private void init(Context context) {
        View.inflate(context, R.layout.cycle_view_pager, this);
        // Binding must follow the inflate, so that the fields used below are already set.
        ButterKnife.bind(this);

        this.context = context;

        initViewPagerHeight();

        // Order matters: initData fills the lists, setDot marks the dot at currentPosition (the
        // fallback images keep the list non-empty), and setViewPager builds the adapter over the
        // filled list.
        initData();
        setDot();
        setViewPager();

        // Field initializers run before the constructor body, so SHOW_INTERVAL and
        // AdRefreshRunnable already exist here; handler has no initializer and is created now, and
        // auto-play starts at construction.
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(AdRefreshRunnable, SHOW_INTERVAL);
    }

    //根据屏幕宽度动态计算viewpage的高度
    private void initViewPagerHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int weight = wm.getDefaultDisplay().getWidth();//得到屏幕的宽度
        ViewGroup.LayoutParams linearParams =  vp_cycle_view_pager_img.getLayoutParams(); //取控件viewpager当前的布局参数
        // The division happens first, so a 1080-pixel-wide screen gives (1080/5)*2 = 432.
        viewPageHeight = (weight/5)*2;
        linearParams.height = viewPageHeight;// 控件的高设为屏幕宽度的2/5
    }

    //初始化数据
    private void initData() {
        //清除所有值
        simpleDraweeViewList.clear();
        linkList.clear();

        String spUrl, spLink;
        // Reads keys url0/link0 up to url19/link19 and stops at the first index where either value
        // is empty, so no pair after a gap is loaded.
        for (int i=0 ; i<20 ; i++) {
            spUrl = "url"+i;
            spLink = "link"+i;
            String urlValue  = (String) pvspCall.getSPValue(spUrl, 1);
            String linkValue = (String) pvspCall.getSPValue(spLink,1);

            LogUtil.i(TAG, "初始url:" + urlValue + ",linkValue: " + linkValue+",i: "+i);
            if (TextUtils.isEmpty(urlValue) || TextUtils.isEmpty(linkValue)) {break;}

            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
            //主要用来保持view的宽高比。如图片是16:9的，那可以将采意设为16：9，就可以保持原有图片的比例
            simpleDraweeView.setAspectRatio(2.5f);
            simpleDraweeView.setMaxHeight(viewPageHeight);
            // 设置实际图片的缩放类型
            //FIT_CENTER	适合（居中）	缩放图片使其适合视图，同时保持纵横比并使全部图像在边界内可见。图像以居中或顶部对齐。
            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

            simpleDraweeView.setImageURI(Uri.parse(urlValue));
            simpleDraweeViewList.add(simpleDraweeView);
            linkList.add(linkValue);
        }

        //如果url和link全部为空，说明没有网络图片地址，则设置为本地图片显示
        if(simpleDraweeViewList.size() == 0){
            // Each bundled image gets an empty link, so tapping it opens nothing unless the
            // fallback lookup below finds a link.
            for (int image : images) {
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                simpleDraweeView.setBackgroundResource(image);
                simpleDraweeViewList.add(simpleDraweeView);
                //无跳转链接或者是本地图片，直接设置相同数量的link为空
                linkList.add("");
            }
        }
    }

    //如果从服务器截取到的url和link少于已经存放在本地的，则清除多余的
    private void deleteUrlLink(int i) {
        // i is the length of the banner list handled in setData. The lists are cut back to i
        // entries, then cached pairs from index i upward are deleted until the first empty pair.
        // Example: with 5 cached and 3 received, the lists keep 3 entries and url3/link3 and
        // url4/link4 are removed.
        LogUtil.i(TAG, "i : " + i + " size : " + simpleDraweeViewList.size());
        //从服务器截取数量小于本地原有数量，截取i个；从服务器截取数据等于本地原有数量，不删除；大于则不能是执行该方法
        if (i <= simpleDraweeViewList.size()) {
            int size = simpleDraweeViewList.size();
            // Runs size - i times, removing entries from the end.
            for (int j = i; j < size; j++) {
                simpleDraweeViewList.removeLast();
            }
            while (linkList.size() > i) linkList.remove(linkList.size() - 1);
        }
        String spUrl, spLink;
        for (int j=i ; j<20 ; j++) {
            spUrl = "url"+j;
            spLink = "link"+j;
            String urlValue  = (String) pvspCall.getSPValue(spUrl, 1);
            String linkValue = (String) pvspCall.getSPValue(spLink,1);

            if (!TextUtils.isEmpty(urlValue) && !TextUtils.isEmpty(linkValue)) {
                pvspCall.delSPValue(spUrl);
                pvspCall.delSPValue(spLink);
            } else {
                break;
            }
        }
    }


    /**
     * 设置广告页面的图片~
     *
     * @param bannerList 广告内容
     */
    public void setData(List<Banner> bannerList) {
        // Any exception is caught and printed, including one from a null list; an exception after
        // endPlay leaves auto-play stopped.
        try {
            LogUtil.i(TAG, "更新图片...");
            // An empty list changes nothing, and the running timer is left alone.
            if(bannerList.size() >0) {
                // endPlay also clears isExitEdit.
                endPlay();   //先暂停自动轮播，防止冲突
                //刷新轮播图数据时，清空原有的数据
                mImageViewDotList.clear();
                ll_cycle_view_pager_dot.removeAllViews();
                int i;
                // i is declared outside the loop, so after the loop it equals bannerList.size()
                // and is passed to deleteUrlLink.
                for(i=0; i<bannerList.size();i++){
                    Banner banner = bannerList.get(i);
                    String url = banner.getUrl();
                    String link = banner.getLink();
                    LogUtil.i(TAG, "获取到的url:" + url +" link : " + link);
                    // A banner with an empty url or link is skipped but still advances i, so cache
                    // keys follow each banner's index in bannerList.
                    if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(link)){
                        // An index at or past the current page count appends a new page; for
                        // example, with 3 pages the banner at i = 3 gives 4 > 3 and is added.
                        if((i+1) > myPagerAdapter.getCount()){
                            //获取到的图片数量比原有的多
                            LogUtil.i(TAG, "新增view...");
                            //需要新增view
                            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                            simpleDraweeView.setAspectRatio(2.5f);
                            // Appended pages stretch with FIT_XY and get no maximum height, unlike
                            // the pages built in initData.
                            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                            simpleDraweeViewList.add(simpleDraweeView);
                            linkList.add(link);
                            simpleDraweeView.setImageURI(url);
                            //缓存url和link到本地
                            pvspCall.setSPValue("url"+i, url);
                            pvspCall.setSPValue("link"+i, link);
                        }else {
                            //从本地缓存查找url和link
                            String urlValue  = (String) pvspCall.getSPValue("url" + i, 1);
                            String linkValue = (String) pvspCall.getSPValue("link" + i,1);

                            // The pair is compared with the cached values, not with the page; an
                            // unchanged pair leaves the view and link as they are.
                            if (!TextUtils.isEmpty(urlValue) && urlValue.equals(url) && !TextUtils.isEmpty(linkValue) && linkValue.equals(link)){
                                //跟上次是一样的url和link，则不处理；
                                LogUtil.i(TAG, "跟上次是一样的url和link，则不处理...");
                            }else{
                                //更新完当前idx的view，跳到下一个
                                simpleDraweeViewList.get(i).setImageURI(url);
                                linkList.set(i, link);

                                pvspCall.setSPValue("url" + i, url);
                                pvspCall.setSPValue("link" + i, link);
                            }
                        }
                    }
                }
                deleteUrlLink(i);
                // The page shown may lie past the end of a shorter list: start again at the first.
                currentPosition = currentPosition < simpleDraweeViewList.size() ? currentPosition : 0;
                // setDot reads the dot at currentPosition, which the line above keeps within the
                // list.
                setDot();
                // The adapter shares the list, so this only makes the ViewPager ask for the count
                // again; existing pages keep the same view objects, so new URIs show in place.
                myPagerAdapter.notifyDataSetChanged();
                startPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置小圆点
    private void setDot() {
        //设置小圆点
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(15, 15);
        mParams.rightMargin = 20;
        for (int i = 0; i < simpleDraweeViewList.size(); i++) {
            //设置小圆点的大小和背景
            ImageView mImageView = new ImageView(context);
            mImageView.setLayoutParams(mParams);
            mImageView.setBackgroundResource(R.drawable.dot_unselected);

            //添加到LinearLayout布局中显示
            ll_cycle_view_pager_dot.addView(mImageView);
            //存入数组，用于修改当前页面的小圆点背景
            mImageViewDotList.add(mImageView);
        }
        // Throws if currentPosition is not a valid index, so the list must be non-empty and the
        // position in range.
        mImageViewDotList.get(currentPosition).setBackgroundResource(R.drawable.dot_selected);
    }

    //设置ViewPager
    private void setViewPager() {
        // The adapter keeps a reference to simpleDraweeViewList, not a copy of it.
        myPagerAdapter = new MyPagerAdapter(simpleDraweeViewList);
        vp_cycle_view_pager_img.setAdapter(myPagerAdapter);
        vp_cycle_view_pager_img.setCurrentItem(currentPosition);
        // Returning true consumes every touch, so the ViewPager's own swiping never runs; pages
        // change only through refreshView.
        vp_cycle_view_pager_img.setOnTouchListener(new OnTouchListener() {
            private float startX = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //记录开始点击时候的位置
                        startX = event.getX();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        break;

                    case MotionEvent.ACTION_UP:
                        //获取当前的坐标
                        float endX = event.getX();

                        //根据X坐标判断，执行前一张或者后一张
                        float change = endX - startX;
                        // A horizontal move of 20 pixels or less counts as a tap.
                        if(Math.abs(change) <= 20){
                            //说明是点击，不是滑动
                            if(isExitEdit){
                                //处于编辑中，则不设置布局
                                isExitEdit = false;
                                onExitEditListener.exitEditState();
                            }
                            else {
                                LogUtil.i(TAG, "--------currentPosition=" + currentPosition + "/linkList.size()=" + linkList.size());
                                //不处于编辑中，才执行跳转操作
                                if(currentPosition < linkList.size()) {
                                    String website = linkList.get(currentPosition);
                                    LogUtil.i(TAG, "website=" + website);
                                    for (int i=0; i< linkList.size(); i++) {
                                        LogUtil.i(TAG, ">>>i=" + i + "/" + linkList.get(i));
                                    }

                                    //当前图片无跳转链接时，取前后相隔3个位置的链接
                                    if(TextUtils.isEmpty(website)){
                                        if((currentPosition + 3 < linkList.size())){
                                            website = linkList.get(currentPosition+3);
                                        }else if((currentPosition-3>=0) && (currentPosition-3 < linkList.size())){
                                            website = linkList.get(currentPosition-3);
                                        }
                                        LogUtil.i(TAG, "website2=" + website);
                                    }
                                    if(!TextUtils.isEmpty(website)) {
                                        OtherUtil.goToWebsite(context, website);
                                    }
                                }
                            }
                        }
                        else if (change > 0) {
                            //右滑，显示前一张图片
                            currentPosition--;
                            // Swiping back from the first page wraps to the last.
                            currentPosition = (currentPosition < 0) ? simpleDraweeViewList.size() - 1 : currentPosition;
                            //更新当前页面
                            refreshView(currentPosition);
                        } else {
                            //左滑，显示后一张图片
                            currentPosition++;
                            // Bounded by the dot list, which setDot keeps the same length as the
                            // page list.
                            currentPosition = (currentPosition < mImageViewDotList.size()) ? currentPosition : 0;
                            //更新当前页面
                            refreshView(currentPosition);
                        }
                        break;
                }
                return true;
            }
        });
    }

    //刷新页面布局
    private void refreshView(int position) {
        //更新当前位置
        currentPosition = (position == -1) ? (vp_cycle_view_pager_img.getCurrentItem() + 1) % simpleDraweeViewList.size() : position;
        // Any exception here, such as an index out of range, is caught and printed.
        try {
            vp_cycle_view_pager_img.setCurrentItem(currentPosition);
            for (ImageView imageView:mImageViewDotList) {
                imageView.setBackgroundResource(R.drawable.dot_unselected);
            }
            mImageViewDotList.get(currentPosition).setBackgroundResource(R.drawable.dot_selected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //广告轮播时间间隔（ms）
    private final int SHOW_INTERVAL = 5000 ;
    /**
     * Stays null until init creates it on the main looper.
     */
    private Handler handler ;

    //设置定时刷新数据的操作
    private Runnable AdRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshView(-1);
            // The runnable posts itself again, making a 5-second loop that runs until endPlay
            // removes it.
            if (handler != null) handler.postDelayed(AdRefreshRunnable, SHOW_INTERVAL);
        }
    };

    //开始循环轮播
    public void startPlay() {
        if (handler != null) {
            // Removing first keeps repeated startPlay calls from running two loops at once.
            handler.removeCallbacks(AdRefreshRunnable);
            handler.postDelayed(AdRefreshRunnable, SHOW_INTERVAL);
        }
    }
    //结束循环轮播
    public void endPlay() {
        isExitEdit = false;
        if (handler != null) {
            handler.removeCallbacks(AdRefreshRunnable);
        }
    }
    /**
     * When true, the next tap calls onExitEditListener instead of opening a link, then resets to
     * false.
     */
    private boolean isExitEdit ;
    public void setExitEdit(boolean isExitEdit) {
        this.isExitEdit = isExitEdit;
    }

    //具体的监听
    public interface OnExitEditListener{
        void exitEditState();
    }

    private OnExitEditListener onExitEditListener;

    public void setOnExitEditListener(OnExitEditListener onExitEditListener) {
        this.onExitEditListener = onExitEditListener;
    }


    /**
     * Each page's key object is its own view, so isViewFromObject is a plain identity check.
     */
    private class MyPagerAdapter extends PagerAdapter {
        List<SimpleDraweeView> list;

        MyPagerAdapter(List<SimpleDraweeView> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The same view instance is added for a position each time, so it must not already
            // have a parent.
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Removes the view at the position in the current list, which setData may have
            // shortened.
            container.removeView(list.get(position));
        }
    }

}
