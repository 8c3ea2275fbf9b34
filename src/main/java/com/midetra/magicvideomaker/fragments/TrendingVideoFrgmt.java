/*
 * Shows video entries in a two-column grid, loaded page by page and extended each time the grid is
 * scrolled to its end. The call path runs from onViewCreated through setUpControls into
 * initGlobal, which sets up the grid and scroll listener and then asks for page 1 or reattaches
 * the adapter kept from an earlier view. getTrendingVideoAPI hands each URL to VolleyService,
 * whose reply comes back to onResponse. page, FINAL_URL, arrayList and the adapter are the state
 * these steps share, and loadFailed undoes a page step after a failed request.
 */
package com.midetra.magicvideomaker.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.adapter.TrendingvideoADP;
import com.midetra.magicvideomaker.utils.EndlessRecyclerOnScrollListenerNewGrid;
import com.midetra.magicvideomaker.ws.VolleyService;
import com.midetra.magicvideomaker.ws.interfaces.VolleyResponseListener;
import com.midetra.magicvideomaker.ws.models.TrendingVideo;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class TrendingVideoFrgmt extends Fragment implements VolleyResponseListener
{

    private TrendingvideoADP adp;
    /**
     * Shared with the adapter as its backing list; onResponse appends each page here, and because
     * the fragment keeps it across views, a recreated view shows all rows loaded so far.
     */
    private ArrayList<TrendingVideo.DataBean> arrayList = new ArrayList<>();
    private RecyclerView rvTrendingVideo;
    private ProgressBar pb;
    private EndlessRecyclerOnScrollListenerNewGrid scrollListener;
    /**
     * Set just before every request; replies whose URL differs are dropped in onResponse.
     */
    private String FINAL_URL ;
    private String videourl  = "http://videos.example/admin/api/api.php?key=YOUR_API_KEY&param_key=YOUR_PARAM_KEY&req=statuslist&video_type=1&page=";
    /**
     * Page last asked for: 1 at start, one higher per load-more, one lower after a failed load.
     */
    int page  = 1;

    public TrendingVideoFrgmt()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_old_video_frgmt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        setUpControls(view);

        super.onViewCreated(view, savedInstanceState);
    }

    private void setUpControls(View view)
    {
        rvTrendingVideo          = view.findViewById(R.id.rvTrendingVideo);
        pb                       = view.findViewById(R.id.pb);

        initGlobal();
    }

    private void initGlobal()
    {
        rvTrendingVideo.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        // Two items per row; the endless-scroll listener is given this same manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        rvTrendingVideo.setLayoutManager(gridLayoutManager);
        rvTrendingVideo.setOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListenerNewGrid(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                // Example: page goes from 1 to 2 and FINAL_URL ends in 2, so only the page-2 reply
                // passes the URL check in onResponse.
                page ++;

                FINAL_URL = videourl + page;
                Log.e("TAG", "onLoadMore: FINAL_URL:::: "+FINAL_URL);
                getTrendingVideoAPI(FINAL_URL);
                Log.e("TAG", "onLoadMore: VALUE: A::: "+page);

            }
        });

        // Initial request for page 1. A view made again for the same fragment gets the rows
        // already loaded instead.
        if (adp == null)
        {
            FINAL_URL = videourl + page;
            getTrendingVideoAPI(FINAL_URL);
        }
        else
        {
            rvTrendingVideo.setAdapter(adp);
            rvTrendingVideo.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        }
    }

    private void getTrendingVideoAPI(String url)
    {
            // Sent without a connectivity check; the reply or error is delivered to onResponse on
            // this fragment along with the url.
            VolleyService.GetMethod(url,TrendingVideo.class,null,TrendingVideoFrgmt.this);
            Log.e("TAG", "getTrendingVideoAPI: TRENDING:::::"+url);

    }

    /**
     * A failed or unsent request ends the spinner. A later page steps back, so that the next
     * scroll to the end asks for it again.
     */
    private void loadFailed()
    {
        pb.setVisibility(View.GONE);
        // At page 1 nothing is rolled back, since that page comes only from initGlobal; at page 4
        // the counter drops to 3 and the next load-more asks for 4 again.
        if (page > 1)
        {
            page--;
            scrollListener.loadFailed();
        }
    }

    @Override
    public void onResponse(Object result, String url, boolean isSuccess, VolleyError error)
    {
        // Responses for any URL other than the most recently requested one are ignored, so a late
        // reply for an earlier page is dropped.
        // Once the fragment has left its activity, there is nothing to show the answer on.
        if (url.equals(FINAL_URL) && getActivity() != null)
        {
            if (isSuccess)
            {
                if (result instanceof TrendingVideo)
                {
                    TrendingVideo videoPage = (TrendingVideo) result;

                   // Only a success value of "1" shows rows; any other value gives a toast and
                   // keeps page and spinner as they are.
                   if (videoPage.getSuccess().equals("1"))
                    {
                        rvTrendingVideo.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);

                        Log.e("TAG", "onResponse: RESPONSE::::: "+result.toString());
                        // No rows yet means the adapter is created over arrayList and attached;
                        // later pages are only appended. Example: 8 rows then 8 more give 16 after
                        // notifyDataSetChanged.
                        if (arrayList.size() == 0)
                        {
                            arrayList.addAll(videoPage.getData());
                            adp = new TrendingvideoADP(getActivity(),arrayList);
                            rvTrendingVideo.setAdapter(adp);
                            Log.e("TAG", "onResponse: IF:::: ");
                        }
                        else
                        {
                            arrayList.addAll(videoPage.getData());
                            Log.e("TAG", "onResponse: ELSE::::::");
                        }
                        if (adp != null)
                            adp.notifyDataSetChanged();
                    }


                    else
                    {
                        Toast.makeText(getActivity(),"Data not Available",Toast.LENGTH_SHORT).show();
                       Log.e("TAG", "onResponse: ERR:::::");
                    }

                } else {
                    // An unexpected result type only shows a toast; page is not changed.
                    Toast.makeText(getActivity(),"Data not Available",Toast.LENGTH_SHORT).show();

                }
            }
            else
            {
                Toast.makeText(getActivity(),"Data not Available",Toast.LENGTH_SHORT).show();
                // A transport failure steps the page back so scrolling can retry it.
                loadFailed();
            }
        }

    }
}
