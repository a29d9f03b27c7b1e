/*
 * Implements a hot-word lookup screen that works in two stages. Tapping the search button calls
 * getHotWord, which sends the typed key to the hot-word endpoint and shows the returned names as
 * wrapping chips in flow_Word. Tapping a chip calls getTaoJu with the matching entry's id, which
 * fills flow_SentenceWord and flow_Sentence from the word and title lists of the second response.
 * Both responses are parsed with the shared gson instance that initView creates. wordList is kept
 * from the first stage so a chip position can be mapped back to its id.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.HotWordAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.HotJu;
import com.elsadex.HotWheels.entity.HotWord;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Each section label starts hidden and is shown only after a response has returned data for its
 * section.
 */
public class TaoWordActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private EditText ed_search;
    private ImageView iv_clearSearch;
    private Button bt_search;
    private TextView tv_word;
    private RecyclerView flow_Word;
    private TextView tv_SentenceWord;
    private RecyclerView flow_SentenceWord;
    private TextView tv_Sentence;
    private RecyclerView flow_Sentence;
    /**
     * Entries from the latest successful hot-word response. The chip click handler indexes into
     * this list by adapter position, so it must hold the same entries, in the same order, as the
     * names passed to setAdapter.
     */
    private List<HotWord.DataBean> wordList;
    /**
     * Display names taken from wordList in the same order; the chip adapter only receives these
     * strings.
     */
    private List<String> wordStringlist;
    private Gson gson;
    private TextView tv_more;
    /**
     * Word and title lists from the latest successful second-stage response, for flow_SentenceWord
     * and flow_Sentence.
     */
    private List<String>erwordList;
    private List<String>sentenList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_word);
        initView();
        // Each tap starts a new request with the current text, including an empty key.
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHotWord();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getHotWord(){
        // A new list is made for each search so the names from an earlier search are not appended
        // to the new ones.
        wordStringlist=new ArrayList<>();
        String search_word=ed_search.getText().toString();
        OkGo.<String>get(API.getInstance().getTaoWord())
                .tag(this)
                .params("level","0")
                .params("key",search_word)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e("",data);
                        // The gson field is usable here because initView creates it before any
                        // click listener can run.
                        HotWord hotWord=gson.fromJson(data,HotWord.class);
                        if (200==hotWord.getCode()){
                            wordList=hotWord.getData();
                            if (wordList!=null&&wordList.size()>0){
                                tv_word.setVisibility(View.VISIBLE);
                                // Names are copied by index, so chip i matches wordList entry i.
                                // For example, data of [{id 5, "a"}, {id 9, "b"}] gives chips "a"
                                // and "b", and tapping position 1 looks up id 9.
                                for (int i=0;i<wordList.size();i++){
                                    wordStringlist.add(wordList.get(i).getName());
                                }
                                if (wordStringlist!=null&&wordStringlist.size()>0){
                                    setAdapter(wordStringlist);
                                }
                            }else {
                                // An empty or missing data list hides the label and detaches the
                                // adapter, so no chips from an earlier search stay on screen.
                                tv_word.setVisibility(View.GONE);
                                flow_Word.setAdapter(null);
                            }

                        }else if (701==hotWord.getCode()){
                            ToastUtils.shortMsg(getResources().getString(R.string.updatevip));
                            tv_more.setVisibility(View.VISIBLE);
                        }else {
                            tv_more.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * A new layout manager and adapter are built on every call, which replaces whatever flow_Word
     * showed before.
     */
    private void setAdapter(List<String> words) {
        FlexboxLayoutManager flexboxLayoutManager =
                new FlexboxLayoutManager(this,
                        FlexDirection.ROW, FlexWrap.WRAP){
                    @Override
                    public boolean canScrollHorizontally() {
                        // With horizontal scrolling turned off, chips that do not fit in the row
                        // wrap onto a new line instead of scrolling sideways.
                        return false;
                    }
                };
        flow_Word.setLayoutManager(flexboxLayoutManager);
        HotWordAdapter flowListAdapter = new HotWordAdapter(words,this);
        flow_Word.setAdapter(flowListAdapter);
        flowListAdapter.setOnItemClickListener(new HotWordAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e("",""+position);
                // The chip position is turned back into the server id through wordList (see the
                // note on that field).
                int id=wordList.get(position).getId();
                Log.e("",""+id);
                getTaoJu(id);
            }
        });
    }

    /**
     * Loads the second-stage lists for one hot-word id and fills the two lower sections.
     */
    private void getTaoJu(int tid){
        OkGo.<String>get(API.getInstance().getTaoJu())
                .tag(this)
                .params("id",tid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e("returns",data);
                        HotJu hotJu=gson.fromJson(data,HotJu.class);
                        if (200==hotJu.getCode()){
                            erwordList=hotJu.getData().getWord();
                            sentenList=hotJu.getData().getTitle();
                            // Each section is handled on its own. A response with three words and
                            // no titles shows the word label with three chips and hides the
                            // sentence label.
                            if (erwordList!=null&&erwordList.size()>0){
                                tv_SentenceWord.setVisibility(View.VISIBLE);
                                setWordAdapter(erwordList);
                            }else {
                                tv_SentenceWord.setVisibility(View.GONE);
                            }
                            if (sentenList!=null&&sentenList.size()>0){
                                tv_Sentence.setVisibility(View.VISIBLE);
                                setSentenAdapter(sentenList);
                            }else {
                                tv_Sentence.setVisibility(View.GONE);
                            }
                        }else {
                            // A non-200 code leaves both lower sections as they were and shows
                            // only a failure toast.
                            ToastUtils.shortMsgInt(R.string.qingqiushibai);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Uses the same wrapping row layout as setAdapter but adds no click listener, so these chips
     * do nothing when tapped. setSentenAdapter below does the same for flow_Sentence.
     */
    private void setWordAdapter(List<String> words) {
        FlexboxLayoutManager flexboxLayoutManager =
                new FlexboxLayoutManager(this,
                        FlexDirection.ROW, FlexWrap.WRAP){
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
        flow_SentenceWord.setLayoutManager(flexboxLayoutManager);
        HotWordAdapter flowListAdapter = new HotWordAdapter(words,this);
        flow_SentenceWord.setAdapter(flowListAdapter);
    }

    private void setSentenAdapter(List<String> sentences) {
        FlexboxLayoutManager flexboxLayoutManager =
                new FlexboxLayoutManager(this,
                        FlexDirection.ROW, FlexWrap.WRAP){
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
        flow_Sentence.setLayoutManager(flexboxLayoutManager);
        HotWordAdapter flowListAdapter = new HotWordAdapter(sentences,this);
        flow_Sentence.setAdapter(flowListAdapter);
    }

    private void initView() {
        // gson is created first so both response callbacks can use it.
        gson=new Gson();
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("热词工具");
        ed_search=findViewById(R.id.ed_search);
        iv_clearSearch=findViewById(R.id.iv_clearSearch);
        bt_search=findViewById(R.id.bt_search);
        tv_word=findViewById(R.id.tv_word);
        tv_word.setVisibility(View.GONE);
        flow_Word=findViewById(R.id.flow_Word);
        tv_SentenceWord=findViewById(R.id.tv_SentenceWord);
        flow_SentenceWord=findViewById(R.id.flow_SentenceWord);
        tv_SentenceWord.setVisibility(View.GONE);
        tv_Sentence=findViewById(R.id.tv_Sentence);
        flow_Sentence=findViewById(R.id.flow_Sentence);
        tv_Sentence.setVisibility(View.GONE);
        tv_more=findViewById(R.id.tv_more);
    }
}
