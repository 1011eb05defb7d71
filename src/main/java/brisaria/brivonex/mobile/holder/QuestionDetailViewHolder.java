/*
 * Looks up and keeps references to the views of a question detail screen, so the activity can fill
 * them without calling findViewById repeatedly. The constructor does all lookups in one pass. The
 * screen code reads and writes the public fields directly. Nothing here sets text, images,
 * listeners or visibility.
 */
package brisaria.brivonex.mobile.holder;

import android.app.Activity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.ui.view.SimpleScrollView;
import com.brivonex.mobile.ui.view.listview.SimpleFooter;
import com.brivonex.mobile.ui.view.listview.SimpleHeader;

import brisaria.brivonex.mobile.R;

public final class QuestionDetailViewHolder {
  private static QuestionDetailViewHolder instance = null;

  /**
   * Asker header: avatar, name, two marker images, time and the love image.
   */
  public ImageView headerImage = null;
  public TextView nameText = null;

  public ImageView markImage = null;
  public ImageView anonImage = null;

  public TextView timeText = null;
  public ImageView loveImage = null;

  /**
   * Question body: text, address, image, and the poi and voice containers.
   */
  public TextView problemText = null;
  public TextView addressText = null;
  public ImageView problemImage = null;
  public RelativeLayout poiInfoLayout = null;
  public RelativeLayout voiceContainer = null;

  /**
   * Progress section: its title row, the line image, the process list, the completion grid and the
   * simple question list.
   */
  public LinearLayout middleLayout = null;
  public RelativeLayout problemStateLayout = null;
  public LinearLayout psLayout = null;
  public ImageView psLineImage = null;
  public LinearLayout processListLayout = null;
  public GridView completeGrid = null;
  public ListView questionList = null;

  /**
   * Completion tip and the containers for processed items and the simple summaries.
   */
  public TextView psCompleteTip = null;
  public LinearLayout processedContainer = null;
  public LinearLayout psSimpleTipLayout = null;
  public LinearLayout psSimpleQuestionLayout = null;

  /**
   * Answer section: title row, count and title text, and separate layouts for the no-answer and
   * some-answer cases.
   */
  public RelativeLayout answerListLayout = null;
  public LinearLayout qdAnswerLayout = null;
  public ImageView alLineImage = null;
  public TextView alTitleNum = null;
  public TextView alTitle = null;
  public LinearLayout alNoOneLayout = null;
  public LinearLayout alSomeoneLayout = null;
  public LinearLayout answersEmptyLayout = null;
  

  /**
   * Filter button, the scroll container with its header and footer, the answers list and the two
   * bottom buttons.
   */
  public Button filterButton = null;
  public SimpleScrollView questionContainer = null;
  public SimpleHeader questionHeader = null;
  public SimpleFooter questionFooter = null;

  public LinearLayout answersListLayout = null;
  public Button askedQuestionButton = null;
  public Button helpOtherButton = null;

  /**
   * Call this only after the activity's content view is set. An id missing from the current layout
   * leaves its field null, and a view of another type under an id throws ClassCastException here.
   */
  public QuestionDetailViewHolder(Activity activity) {
    // The scroll container, header and footer are cast to the library's SimpleScrollView,
    // SimpleHeader and SimpleFooter, so the layout must declare exactly those types under these
    // ids.
    questionContainer = (SimpleScrollView) activity.findViewById(R.id.question_container);
    questionHeader = (SimpleHeader) activity.findViewById(R.id.question_index_header);
    questionFooter = (SimpleFooter) activity.findViewById(R.id.question_index_footer);

    // 问题头部
    headerImage = (ImageView) activity.findViewById(R.id.iv_qd_headerImg);
    nameText = (TextView) activity.findViewById(R.id.tv_qd_name);

    markImage = (ImageView) activity.findViewById(R.id.iv_qd_markvimg);
    anonImage = (ImageView) activity.findViewById(R.id.iv_qd_anonimag);

    timeText = (TextView) activity.findViewById(R.id.tv_qd_time);
    // 爱心按钮
    loveImage = (ImageView) activity.findViewById(R.id.tv_qd_lovevimg);

    // 问题内容
    problemText = (TextView) activity.findViewById(R.id.tv_qd_problem);
    addressText = (TextView) activity.findViewById(R.id.tv_qd_address);
    // 问题图片
    problemImage = (ImageView) activity.findViewById(R.id.iv_qd_problemImg);
    poiInfoLayout = (RelativeLayout) activity.findViewById(R.id.rl_poiInfo);
    voiceContainer = (RelativeLayout) activity.findViewById(R.id.ll_voice_container);

    // 成功解决
    psCompleteTip = (TextView) activity.findViewById(R.id.tv_qd_ps_wanchengTip);

    // 问题进展、问题解决、回答列表、邀请好友
    middleLayout = (LinearLayout) activity.findViewById(R.id.ll_qd_middle);

    // 问题进展标题
    problemStateLayout = (RelativeLayout) activity.findViewById(R.id.rl_qd_problemstate);
    // 回答列表标题
    answerListLayout = (RelativeLayout) activity.findViewById(R.id.rl_qd_answerlist);

    // lv_simple_question is cast to ListView, while lv_process_list below is cast to LinearLayout,
    // so the id prefixes do not show the view type.
    questionList = (ListView) activity.findViewById(R.id.lv_simple_question);

    // 问题进展线
    psLineImage = (ImageView) activity.findViewById(R.id.iv_qd_ps_line);

    // 问题中部区域及线
    middleLayout = (LinearLayout) activity.findViewById(R.id.ll_qd_middle);
    // 回答区域及线
    alLineImage = (ImageView) activity.findViewById(R.id.iv_qd_al_line);
    // 回答条数
    alTitleNum = (TextView) activity.findViewById(R.id.iv_qd_al_titlenum);
    // 回答问题
    alTitle = (TextView) activity.findViewById(R.id.iv_qd_al_title);

    // 回答列表
    answersListLayout = (LinearLayout) activity.findViewById(R.id.question_answers_list);

    // 问题进展内容
    processedContainer = (LinearLayout) activity.findViewById(R.id.ll_processed_container);
    // 问题解决简述
    psSimpleTipLayout = (LinearLayout) activity.findViewById(R.id.ll_ps_simpleTip);
    psSimpleQuestionLayout = (LinearLayout) activity.findViewById(R.id.ll_ps_simplequestion);

    processListLayout = (LinearLayout) activity.findViewById(R.id.lv_process_list);
    // Despite its ll_ prefix, ll_complete_list must be a GridView in the layout.
    completeGrid = (GridView) activity.findViewById(R.id.ll_complete_list);

    // 问题进展区域
    psLayout = (LinearLayout) activity.findViewById(R.id.ll_qd_ps);
    // 回答列表区域
    qdAnswerLayout = (LinearLayout) activity.findViewById(R.id.ll_qd_al);
    // 无人回答
    alNoOneLayout = (LinearLayout) activity.findViewById(R.id.ll_al_nooneanswered);
    // 有人回答
    alSomeoneLayout = (LinearLayout) activity.findViewById(R.id.ll_al_someoneanswered);
    // answersEmptyLayout comes from its own id and is a separate view from alNoOneLayout.
    answersEmptyLayout = (LinearLayout) activity.findViewById(R.id.question_answers_list_empty);

    
    // 回答列表筛选控件
    filterButton = (Button) activity.findViewById(R.id.btn_qd_filter);

    // The two bottom buttons get no listeners here; they do nothing until the screen attaches
    // listeners.
    askedQuestionButton = (Button) activity.findViewById(R.id.btn_asked_question);
    helpOtherButton = (Button) activity.findViewById(R.id.btn_help_other);
  }
}
