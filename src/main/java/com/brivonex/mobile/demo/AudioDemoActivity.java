/*
 * Lists fixed audio URLs and plays the one tapped. The list shows audioUrls through an
 * ArrayAdapter, AudioItemClickListener maps a row position back to the same array and calls
 * playAudio, and AudioCompletionListener reports when playback ends.
 */
package com.brivonex.mobile.demo;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivonex.mobile.base.activity.BaseActivity;

public class AudioDemoActivity extends BaseActivity {
	
	/**
	 * Package-private and static so AudioItemClickListener can index it by row position, which
	 * means the list order and the array order must stay the same.
	 */
	static final String[] audioUrls = {
			"http://5.66825.com/download/ring/000/100/f40d88c992bb1053c6796f76008269ae.amr",
			"http://5.66825.com/download/ring/000/100/6e9f8992748791defafa6e5908eafcf2.amr",
			"http://5.66825.com/download/ring/000/100/4f8ead296fb9b973e466863362f35020.amr",
			"http://5.66825.com/download/ring/000/100/49a862f55d7c732ad8ef0377307828e7.amr",
			};
	
	private ListView listView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layoutId1);


        listView = (ListView) findViewById(ViewIds.viewId11);
		listView.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, audioUrls));

        listView.setOnItemClickListener(new AudioItemClickListener(this));
        
        getMediaPlayer().setOnCompletionListener(new AudioCompletionListener(this));
    }
}
