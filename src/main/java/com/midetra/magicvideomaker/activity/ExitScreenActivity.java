/*
 * Shows a full-screen page of three lists of fixed app entries: two rows that scroll sideways and
 * one list that scrolls down. onCreate sets the layout and the full-screen flag, then
 * setupControls does the rest. It reads the display size, gives each RecyclerView its own
 * LinearLayoutManager, and builds the three adapters with sizes derived from that display size. It
 * then fills the three ArrayLists handed to those adapters and only then attaches the adapters to
 * their views. Pressing back closes the page.
 */
package com.midetra.magicvideomaker.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.adapter.RV_Three_Adp;
import com.midetra.magicvideomaker.adapter.RV_Two_Adp;
import com.midetra.magicvideomaker.adapter.RV_one_Adp;
import com.midetra.magicvideomaker.model.Result_A;

import java.util.ArrayList;

public class ExitScreenActivity extends AppCompatActivity {

    private RecyclerView rv_1;
    private RecyclerView rv_2;
    private RecyclerView rv_3;
    private RV_one_Adp adapter_one;
    private RV_Two_Adp adapter_two;
    private RV_Three_Adp adapter_three;
    private LinearLayoutManager layoutManager1;
    private LinearLayoutManager layoutManager2;
    private LinearLayoutManager layoutManager3;
    /**
     * Each list backs one RecyclerView: roResultAs the first horizontal row, roResult_bs the
     * second, roResult_cs the vertical list. They start empty, and fillAllData is the only code
     * that adds to them.
     */
    private ArrayList<Result_A> roResultAs = new ArrayList<>();
    private ArrayList<Result_A> roResult_bs = new ArrayList<>();
    private ArrayList<Result_A> roResult_cs = new ArrayList<>();

    /**
     * Display size in pixels, read once in setupControls and used only to work out the sizes
     * passed to the adapters; nothing refreshes them later.
     */
    int width;
    int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);
        // Added after setContentView; the flag hides the status bar for this window only.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupControls();
    }

    private void setupControls() {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills metrics with the default display's width and height in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        height = metrics.heightPixels;
        width = metrics.widthPixels;

        rv_1 = findViewById(R.id.rv_1);
        rv_2 = findViewById(R.id.rv_2);
        rv_3 = findViewById(R.id.rv_3);

        // Each RecyclerView needs its own LinearLayoutManager instance, because a layout manager
        // can be attached to only one RecyclerView at a time.
        layoutManager1 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        layoutManager2 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        layoutManager3 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        rv_1.setLayoutManager(layoutManager1);
        rv_2.setLayoutManager(layoutManager2);
        rv_3.setLayoutManager(layoutManager3);

        // The second and third arguments divide by doubles and truncate on the int cast. On a
        // 1080x1920 display the two rows get 548 (1920/3.5 = 548.57) and 317 (1080/3.4 = 317.6).
        // The vertical list gets 247 (1920/7.75 = 247.7) and 1033 (1080/1.045 = 1033.5), close to
        // the full screen width.
        adapter_one = new RV_one_Adp(this,(int)(height/3.5),(int)(width/3.4),roResultAs);
        adapter_two = new RV_Two_Adp(this,(int)(height/3.5),(int)(width/3.4),roResult_bs);
        adapter_three = new RV_Three_Adp(this,(int)(height/7.75),(int)(width/1.045),roResult_cs);

        // The lists are filled before initGlobal attaches the adapters, so each list is complete
        // when its RecyclerView is first given an adapter; no adapter is notified of changes
        // anywhere here.
        fillAllData();

        initGlobal();

    }

    private void initGlobal() {
        rv_1.setAdapter(adapter_one);
        rv_2.setAdapter(adapter_two);
        rv_3.setAdapter(adapter_three);
    }

    /**
     * Appends the fixed entries: six to the first list, five to the second and nine to the third.
     * Each Result_A takes five strings: a leading "0", a title, an app package name, an image URL,
     * and a final label that is the same for every entry. It is called once, from setupControls; a
     * second call would append duplicates.
     */
    private void fillAllData() {

        roResultAs.add(new Result_A("0","Magic and Fashionable Camera","com.victorytech.magicandfashionable","https://lh3.googleusercontent.com/JyqJ3M8GfevHXrMoJP3-iSdQAuz3oXfBXx9CxFeDPbFOU1E_ZFd3SetNqT1yIfv8Hp-y","Example Apps Lab"));
        roResultAs.add(new Result_A("0","Beauty plus camera youcam app","com.victorytech.oilpaintphotoeditor","https://lh3.googleusercontent.com/C2DDdLuoPs7RW6bsvmxC_LZM_SbmAG_xMrn6Xnp2wue96d5I9XLYYdcFRvVS_UGSY4FH","Example Apps Lab"));
        roResultAs.add(new Result_A("0","Paint Photo Editor","com.victorytech.paintphotoeditor","https://lh3.googleusercontent.com/RmKOGv6b9jtJosEiaARVbOcWMb2_zm5htFY2mpseXhQYVyd2VOd9BftGy6hhQB791AM","Example Apps Lab"));
        roResultAs.add(new Result_A("0","Creative Typography Photo Editor","com.victorytech.typography","https://lh3.googleusercontent.com/rmfeOUaIgg-WwAR3eIfJqo6Zjfe_7H5PEbFJy9XsF7PfIhmjmmia9PwxgmckzH4-N-A","Example Apps Lab"));
        roResultAs.add(new Result_A("0","Shimmer Beauty Photo Frames Editor","com.victorytech.shimmerbeauty.photoframes","https://lh3.googleusercontent.com/DqoLSSXu5dL9exnAdwvujMFAFpR_YZv1tdoy27FQUXP5Re-fJTCpuZzfnTEk0Qs5c_c","Example Apps Lab"));
        roResultAs.add(new Result_A("0","Beauty Plus DSLR HD Camera : Beauty Camera App","com.victorytech.dslr.photoeditor","https://lh3.googleusercontent.com/-x1FfwcSqHPTAy30wGwFpstQnflk5oCJSZCLNUkMwm7dexsRfScbR43NvGrBtsm2Jg7B","Example Apps Lab"));
        roResult_bs.add(new Result_A("0","Sweet selfie beauty camera photo editor app","com.victorytech.visualfxmoviefxphoto","https://lh3.googleusercontent.com/W8Sn-Qai-owc7QvmONzUnIAn0P1PEYgp6LjJv4c5bZC_qFxsAkFJ_amlWRQdvZpXXjuZ","Example Apps Lab"));
        roResult_bs.add(new Result_A("0","Filters for Selfie","com.victorytech.filterforselfie","https://lh3.googleusercontent.com/UdscCtUUR7aMq4spGKUeE_7QdLa3IOANlh6GtTDdb5CFukD1mfdUciUZjuZFpQQauQE","Example Apps Lab"));
        roResult_bs.add(new Result_A("0","Photo Editor - Beauty Camera & Photo Filters","com.victorytech.beautycamereditor","https://lh3.googleusercontent.com/oZZq1APBrof1CIFBNTJIVvSyy7We-bb-astUIdDcVNKvi0QxHp03y5euhgW9G8E37A","Example Apps Lab"));
        roResult_bs.add(new Result_A("0","Tattoo My Photo with My Name for Boys & Girls","com.victorytechstudio.girlandboytattoo","https://lh3.googleusercontent.com/KLcWw-A8KutTalrTzDuzxDzsAu08K494KQ7Ty3dKooKZx5p7iA8Mlloy-EPjmAu_ano","Example Apps Lab"));
        roResult_bs.add(new Result_A("0","Instant beauty photo editor","com.victorytech.instantbeautyeditor","https://lh3.googleusercontent.com/wWIf08xDvUVJ7okDUU8qTbKppTXjyL3zv6PAPwfCc-3vdxlwJ39BBQKozx2g0NO6JuA","Example Apps Lab"));
        roResult_cs.add(new Result_A("0","Photo Editor Pro – Sticker, Filter, Collage Maker","com.victorytech.photoeditorprosticker","https://lh3.googleusercontent.com/JJB2Dq_URzmCmfC2ENN5NLjGOup2l2olf7R-oVHaJbbXV_OeGUZE7sdnBoH9mC1l_w","Example Apps Lab"));
        roResult_cs.add(new Result_A("0","Beauty Plus Selfie Editor","com.victorytech.sweetbeautyplus","https://lh3.googleusercontent.com/6OoQ3iq7I6CUk3vYpApEQWuq9o3jyUtR_wmcDI6Vx8_MAUOnhOcvKI8OKP_IXoIqpA","Example Apps Lab"));
        roResult_cs.add(new Result_A("0","Color Tune up Photo Editor : 2018","com.victorytech.colortuneup","https://lh3.googleusercontent.com/DXFUtMLss7GG5AlfhJAodkp-5C4EuO6fr-IawHfFV38auGD4ByeoiRM6Mm2QB3erZw","Example Apps Lab"));
        roResult_cs.add(new Result_A("0","Insta Bokeh Photo Editor","com.victorytech.instabokehphotoeditor","https://lh3.googleusercontent.com/iZDrBSg42DmDhLr-e4RlVNxdmylnEvfVUzmGh82sVhA5Kb_v6B6oiWX4G_r2iGkE9WDF","Example Apps Lab"));
        roResult_cs.add(new Result_A("0","Photo Lab Picture Editor : FX Frames Effects","com.victorytech.photolabpro","https://lh3.googleusercontent.com/FEfpzfCpt046IMG3cwEuyry7dAPllogEsVbjZMa_NR0o27QpTpnDJ4LPkbRn8VpH_w","Example Apps Lab"));
        roResult_cs.add(new Result_A("0","Photo Editor Pro : 2018","com.victorytech.photlab","https://lh3.googleusercontent.com/_j2sZY8mXVXNaVPhWbLStmr8T1pkI3WhLrHTqYjfwKdvnyAjD8sW601O6majA7_kZmI","Example Apps Lab"));
        roResult_cs.add(new Result_A("0","Color Photo Effect : 2018","com.victorytech.colorpaintphotoeffects","https://lh3.googleusercontent.com/5dAGIQ2_2IrYhsY00_R23thpdkLfZVJNx0GcKJBbw_cW0Yca9nmzXlXPjORiFw_9Hw","Example Apps Lab"));
        roResult_cs.add(new Result_A("0","Shimmer Effect Photo Editor","com.victorytech.electrumshimmerphotoeffect","https://lh3.googleusercontent.com/6ay_itYSLpm7bKXzRyg3JNwvNDsDNaszjcV_N1vK66xKjH6jazrbAlKDmhTqS4c0wkA","Example Apps Lab"));
        roResult_cs.add(new Result_A("0","Pixel Art Photo Editor 2018","com.victorytech.pixelart","https://lh3.googleusercontent.com/6B2GXF-WdlxN9ljoig_EqiqUzXzCjlve9X_liveKIC3PpiJ0oykuoaGFzGQmXo9BCj7a","Example Apps Lab"));

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
