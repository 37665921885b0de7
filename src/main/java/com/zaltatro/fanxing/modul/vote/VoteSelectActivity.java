/*
 * Lets the user pick one entry from a string list passed in the intent and returns the chosen
 * index to the caller. onCreate shows the list through TimerExitAdapter with the incoming index
 * marked, and a tap marks the new row and closes the screen.
 */
package com.zaltatro.fanxing.modul.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.modul.setting.adapter.TimerExitAdapter;

import java.util.List;

@PageInfoAnnotation(id = 431851197)
public class VoteSelectActivity extends BaseUIActivity implements AdapterView.OnItemClickListener {
    private int selectedPosition = 0;
    private List<String> selectList;

    private TimerExitAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableTitleBar(true);

        setContentView(R.layout.fx_setting_timer_exit);
        selectList = getIntent().getStringArrayListExtra("KEY_VOTE_SELECT_LIST");
        selectedPosition = getIntent().getIntExtra("KEY_VOTE_SELECTED_POSITION", 0);

        adapter = new TimerExitAdapter(this);
        adapter.setData(selectList);
        adapter.setSelectedPosition(selectedPosition);

        ListView list = (ListView) findView(R.id.fx_id_timer_exit_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    /**
     * A result carrying the position is set only when it falls within the list; otherwise the
     * activity finishes without setting one, so the caller gets the default canceled result and
     * keeps its old choice.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        adapter.setSelectedPosition(position);

        if (selectList != null && selectedPosition < selectList.size()) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("KEY_VOTE_SELECTED_POSITION", selectedPosition);
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }
}
