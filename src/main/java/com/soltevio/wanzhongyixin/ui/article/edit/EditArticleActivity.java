/*
 * Screen for writing a new article or editing an existing one. It has a title field, a rich-text
 * HTML editor, a popup formatting menu and a horizontal strip of chosen topics. When an id extra
 * is present, loadData asks the presenter for the article and getArticleDetailSuccess fills the
 * fields; otherwise the screen starts blank. The editor's decoration listener keeps four flags in
 * step with the cursor, and the popup's click handler reads them to switch between heading, quote
 * and list styles. Saving, publishing and image upload go through EditArticlePresenter, which
 * answers through the IEditArticleView callbacks; these show a toast and, for most outcomes, close
 * the screen.
 */
package com.soltevio.wanzhongyixin.ui.article.edit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dgg.album.PictureSelector;
import com.dgg.album.config.PictureMimeType;
import com.dgg.album.entity.LocalMedia;
import com.dgg.album.listener.OnResultCallbackListener;
import com.google.android.material.appbar.AppBarLayout;
import com.rex.editor.view.RichEditor;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.EditArticleTopicAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.dialog.ALinAlertDialog;
import com.soltevio.wanzhongyixin.entity.ArticleDetailEntity;
import com.soltevio.wanzhongyixin.entity.EditArticleEntity;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.entity.TopicEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.ui.topic.ChooseTopicActivity;
import com.soltevio.wanzhongyixin.utils.HtmlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the view for EditArticlePresenter and as the click listener for the buttons inside
 * the font popup, which are wired by hand in initMenu rather than through the annotation.
 */
public class EditArticleActivity extends MvpBaseActivity<EditArticlePresenter> implements IEditArticleView, View.OnClickListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_font)
    ImageView ivFont;
    @BindView(R.id.richEditor)
    RichEditor richEditor;
    @BindView(R.id.et_article_title)
    EditText etArticleTitle;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    @BindView(R.id.rl_article_title_content)
    RelativeLayout rlArticleTitleContent;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    /**
     * Replaced in initView by the "id" extra, so it is null when no extra was sent. A null or
     * empty value means the content is created as a new article rather than updated.
     */
    private String articleId = "";

    /**
     * Built once in initMenu, which initView calls before any click can reach showFontPopWindow.
     * The show and dismiss helpers rely on it already existing.
     */
    private PopupWindow mFontPopWindow;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together by verifyStoragePermissions whenever the write permission is not yet
     * granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Holds the chosen topics. Its data list is sent to the topic picker and is turned into topic
     * ids when the article is saved.
     */
    private EditArticleTopicAdapter adapter;

    /**
     * Copied from the loaded article's state. A value of 1 makes the back button offer to discard
     * changes instead of saving a draft; a new article keeps 0.
     */
    private int articleType = 0;

    //编辑器状态
    private boolean haveH = false;
    /**
     * These flags mirror the decoration under the cursor as last reported by the editor's state
     * listener. onClick reads them to decide which styles to clear before applying a new one.
     */
    private boolean haveBlockQuote = false;
    private boolean haveUnList = false;
    private boolean haveList = false;


    @Override
    protected Object getLayout() {
        return R.layout.activity_edit_artical;
    }

    /**
     * initMenu must run before the decoration listener or any popup click is used, and the adapter
     * is created before the footer whose click reads its data.
     */
    @Override
    protected void initView() {
        articleId = getIntent().getStringExtra("id");
        tvTitle.setText("撰写文章");
        tvTitleRight.setText("发布");
        verifyStoragePermissions(this);
        richEditor = findViewById(R.id.richEditor);
        richEditor.setPlaceholder("写文章...");
        richEditor.setPadding(14, 0, 14, 10);
        // Runs on every layout pass. It converts the view height minus 50 pixels into
        // density-independent units for the editor; for example, a 1050 px view at density 2.0
        // gives (1050 - 50) / 2 = 500.
        richEditor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { // 计算高度
            @Override
            public void onGlobalLayout() {
                richEditor.setEditorHeight((int) ((richEditor.getHeight() - 50) * 1.0f / ScreenUtils.getScreenDensity()));
            }
        });
        // Collapsing the app bar when the editor gains focus hands the space the bar took over to
        // the writing area.
        richEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    appBarLayout.setExpanded(false, true);
                }
            }
        });
        initMenu();
        // The editor reports the decorations at the cursor as a list of types. Only four are
        // tracked, and each flag is overwritten on every report.
        richEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                Log.i("richEditor", "onStateChangeListener:text" + text);
                Log.i("richEditor", "onStateChangeListener:types" + types.toString());
                haveBlockQuote = types.contains(RichEditor.Type.BLOCKQUOTE);
                haveUnList = types.contains(RichEditor.Type.UNORDEREDLIST);
                haveList = types.contains(RichEditor.Type.ORDEREDLIST);
                haveH = types.contains(RichEditor.Type.H3);
            }
        });
        etArticleTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mainText = s.toString().trim();
                if (mainText.length() > 50) {
                    viewLine.setBackgroundColor(Color.parseColor("#F44336"));
                    tvTextCount.setVisibility(View.VISIBLE);
                    tvTextCount.setTextColor(ContextCompat.getColor(EditArticleActivity.this, R.color.edit_article_title_overflow));
                    tvTextCount.setText("超出字数限制" + (mainText.length() - 50) + "个字");
                } else if (mainText.length() > 40) {
                    viewLine.setBackgroundColor(Color.parseColor("#03A9F4"));
                    tvTextCount.setVisibility(View.VISIBLE);
                    tvTextCount.setTextColor(ContextCompat.getColor(EditArticleActivity.this, R.color.edit_article_title_normal));
                    tvTextCount.setText("还可以输入" + (50 - mainText.length()) + "个字");
                } else {
                    viewLine.setBackgroundColor(Color.parseColor("#D8D8D8"));
                    tvTextCount.setVisibility(View.GONE);
                }
            }
        });
        etArticleTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int length = etArticleTitle.getText().toString().trim().length();
                    if (length > 50) {
                        viewLine.setBackgroundColor(Color.parseColor("#F44336"));
                    } else {
                        viewLine.setBackgroundColor(Color.parseColor("#03A9F4"));
                    }
                } else {
                    int length = etArticleTitle.getText().toString().trim().length();
                    if (length > 50) {
                        viewLine.setBackgroundColor(Color.parseColor("#F44336"));
                    } else if (length > 0) {
                        viewLine.setBackgroundColor(Color.parseColor("#03A9F4"));
                    } else {
                        viewLine.setBackgroundColor(Color.parseColor("#D8D8D8"));
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new EditArticleTopicAdapter(R.layout.item_edit_article_topic);
        // The footer sits after the topic items. Tapping its add area opens ChooseTopicActivity
        // with the current topics, using request code 120, which onActivityResult matches.
        View footerView = LayoutInflater.from(this).inflate(R.layout.add_topic_in_edit_article_layout, null);
        footerView.findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditArticleActivity.this, ChooseTopicActivity.class);
                Bundle bundle = new Bundle();
                // The adapter's list is cast to Serializable so it can travel in the bundle to the
                // picker.
                bundle.putSerializable("list", (Serializable) adapter.getData());
                intent.putExtras(bundle);
                startActivityForResult(intent,120);
            }
        });
        // Added at index 0 with horizontal orientation so the add button lines up in the
        // horizontal topic strip.
        adapter.addFooterView(footerView, 0, LinearLayout.HORIZONTAL);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected EditArticlePresenter createPresenter() {
        return new EditArticlePresenter();
    }

    /**
     * Fetches only when an id was supplied. A new article skips the request and keeps the blank
     * fields.
     */
    @Override
    protected void loadData() {
        if (CommonHelper.isNotEmpty(articleId)) {
            mPresenter.getArticleDetail(articleId);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_font, R.id.iv_close, R.id.iv_redo, R.id.iv_undo, R.id.iv_pic, R.id.tv_title_right, R.id.iv_heading, R.id.iv_list, R.id.iv_list_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back prompt depends on articleType. State 1 asks whether to abandon the changes
            // and finishes on confirm. Any other state offers to save a draft: confirming calls
            // saveEditContent(0) and declining just finishes.
            case R.id.iv_back:
                if (articleType == 1) {
                    DialogHelper.showAlertDialog(this, "您要放弃本次修改吗？", new ALinAlertDialog.ALinAlertDialogClickListener() {
                        @Override
                        public void onPositive() {
                            finish();
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                } else {
                    DialogHelper.showAlertDialog(this, "你还没有发布，需要保存到草稿箱吗？", new ALinAlertDialog.ALinAlertDialogClickListener() {
                        @Override
                        public void onPositive() {
                            saveEditContent(0);
                        }

                        @Override
                        public void onNegative() {
                            finish();
                        }
                    });
                }
                break;

            case R.id.iv_font:
                showFontPopWindow();
                break;
            case R.id.iv_close:
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.iv_redo:
                richEditor.redo();
                break;
            case R.id.iv_undo:
                richEditor.undo();
                break;
            case R.id.iv_pic:
                addPhoto();
                break;
            // The header's right-hand button publishes, passing type 1.
            case R.id.tv_title_right:
                saveEditContent(1);
                break;

        }
    }

    /**
     * Type 0 saves a draft and type 1 publishes. Because && binds tighter than ||, the checks read
     * as follows. A draft with an empty title and empty content just closes. Content with both
     * title and body filled, or any type other than 1, builds and sends the entity. Otherwise a
     * publish missing its title or content only shows a toast. For example, a draft with only a
     * title is saved, while a publish with only a title is refused.
     */
    private void saveEditContent(int type) {
        String title = etArticleTitle.getText().toString().trim();
        String content = richEditor.getHtml();
        if (CommonHelper.isEmpty(title) && CommonHelper.isEmpty(content) && type == 0) {
            finish();
        } else if (!CommonHelper.isEmpty(title) && !CommonHelper.isEmpty(content) || type != 1) {
            EditArticleEntity articleEntity = new EditArticleEntity();
            articleEntity.setContent(content);
            articleEntity.setTitle(title);
            articleEntity.setType(type);
            // Plain text extracted from the HTML is sent alongside the markup.
            articleEntity.setMainContent(HtmlUtils.getTextFromHtml(content));
            List<TopicEntity> data = adapter.getData();
            // Topic ids are attached only when at least one topic is chosen; with none, the
            // entity's list is left unset.
            if (data != null && data.size() > 0) {
                List<String> ids = new ArrayList<>();
                for (TopicEntity topicEntity : data) {
                    ids.add(topicEntity.getId());
                }
                articleEntity.setTopicIds(ids);
            }
            // A non-empty id routes to the update call with that id, otherwise to the create call.
            // Both report back through publishSuccess or publishError with the same type.
            if (articleId != null && articleId.length() > 0) {
                articleEntity.setId(articleId);
                mPresenter.updateArticle(articleEntity);
            } else {
                mPresenter.saveArticle(articleEntity);
            }
        } else {
            ToastUtils.showShort("请输入内容和标题");
        }


    }

    /**
     * Prompts for both storage permissions unless write access is already granted. The setup in
     * initView continues without waiting for the user's answer.
     */
    public static void verifyStoragePermissions(Activity activity) {

        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Handles the six buttons inside the font popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bold:
                richEditor.setBold();
                break;
            case R.id.iv_italic:
                richEditor.setItalic();
                break;
            // Any active bulleted list, numbered list or quote first has its own command issued.
            // Then the heading toggles: an existing H3 is removed with removeMyStyle, otherwise
            // level 3 is applied.
            case R.id.iv_heading:
                if (haveUnList) {
                    richEditor.setBullets();
                }
                if (haveList) {
                    richEditor.setNumbers();
                }
                if (haveBlockQuote) {
                    richEditor.removeMyStyle();
                }
                if (haveH) {
                    richEditor.removeMyStyle();
                } else {
                    richEditor.setHeading(3);
                }

                break;
            // Same pattern as the heading case with the roles swapped. Active lists and a heading
            // are handled first, then the quote is removed if present or applied if not.
            case R.id.iv_block:
                if (haveUnList) {
                    richEditor.setBullets();
                }
                if (haveList) {
                    richEditor.setNumbers();
                }
                if (haveH) {
                    richEditor.removeMyStyle();
                }
                if (haveBlockQuote) {
                    richEditor.removeMyStyle();
                } else {
                    richEditor.setBlockquote();
                }
                break;
            // A quote or heading is removed first, then the bullet command is issued. The numbered
            // case below follows the same steps.
            case R.id.iv_list:
                if (haveBlockQuote || haveH) {
                    richEditor.removeMyStyle();
                }
                richEditor.setBullets();
                break;
            case R.id.iv_list_order:
                if (haveBlockQuote || haveH) {
                    richEditor.removeMyStyle();
                }
                richEditor.setNumbers();
                break;
        }
    }


    /**
     * Toggles the menu: a second tap on the font icon closes it.
     */
    private void showFontPopWindow() {
        if (mFontPopWindow.isShowing()) {
            dismissPopWindow();
        } else {
            showPopWindow();
        }
    }

    /**
     * Touch and outside-touch are enabled before showing so that a tap outside closes the menu.
     * The offsets place it 150 px left and 200 px up from the icon's bottom-left corner.
     */
    public void showPopWindow() {
        mFontPopWindow.setTouchable(true);
        mFontPopWindow.setOutsideTouchable(true);
        // 如果当前已经显示就dismiss
        if (mFontPopWindow.isShowing()) {
            mFontPopWindow.dismiss();
        } else {
            mFontPopWindow.showAsDropDown(ivFont, -150, -200);
        }
    }

    public void dismissPopWindow() {

        if (mFontPopWindow.isShowing()) {
            mFontPopWindow.dismiss();
        }
    }

    /**
     * The popup is created non-focusable (last constructor argument false), so it does not take
     * focus from the editor. Each of the six buttons routes to onClick.
     */
    private void initMenu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.drop_down_menu_font, null);
        mFontPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        contentView.findViewById(R.id.iv_bold).setOnClickListener(this);
        contentView.findViewById(R.id.iv_italic).setOnClickListener(this);
        contentView.findViewById(R.id.iv_heading).setOnClickListener(this);
        contentView.findViewById(R.id.iv_block).setOnClickListener(this);
        contentView.findViewById(R.id.iv_list).setOnClickListener(this);
        contentView.findViewById(R.id.iv_list_order).setOnClickListener(this);

    }

    @Override
    public void publishSuccess(int type) {
        if (type == 1) {
            ToastUtils.showShort("发布成功");
            finish();
        } else {
            ToastUtils.showShort("保存成功");
            finish();
        }
    }

    @Override
    public void publishError(int type, String msg) {
        if (type == 1) {
            ToastUtils.showShort("发布失败");
        } else {
            ToastUtils.showShort("保存失败");
        }
    }

    @Override
    public void uploadImageSuccess(FileUploadEntity data) {
        richEditor.insertImage(data.getAccess_path(), "", "");

    }

    @Override
    public void getArticleError(String msg) {
        ToastUtils.showShort(msg);
        finish();
    }

    @Override
    public void getArticleDetailSuccess(ArticleDetailEntity data) {
        if (data != null) {
            etArticleTitle.setText(data.getTitle());
            richEditor.setHtml(data.getContent());
            articleType = data.getState();
            List<TopicEntity> topicEntityList = data.getTopics();
            if (topicEntityList == null) {
                topicEntityList = new ArrayList<>();
            }
            adapter.setNewData(topicEntityList);
        } else {
            ToastUtils.showShort("获取数据失败");
            finish();
        }
    }

    /**
     * Opens the gallery for a single compressed JPEG. The camera is allowed; cropping and GIFs are
     * not.
     */
    private void addPhoto() {
        PictureSelector.create(EditArticleActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .isCamera(true)
                .imageFormat(".jpg")
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .isGif(false)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            LocalMedia localMedia = result.get(0);
                            String path = localMedia.getPath();
                            // The last matching rule wins: the original path, then the compressed
                            // path if compression ran, then on API 29 or later the Android Q path,
                            // which overrides both. For example, a compressed image on API 30
                            // uploads from the Android Q path.
                            if (localMedia.isCompressed()) {
                                path = localMedia.getCompressPath();
                            }
                            if (Build.VERSION.SDK_INT >= 29) {
                                path = localMedia.getAndroidQToPath();
                            }
                            // The result comes back through uploadImageSuccess, which inserts the
                            // image.
                            mPresenter.uploadImage(path);
                        }
                    }


                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 120 from the topic picker is handled. Its "list" extra replaces the
        // adapter data; a missing list leaves the current topics in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 120:
                    List<TopicEntity> list = (List<TopicEntity>) data.getExtras().getSerializable("list");
                    if (list != null) {
                        adapter.setNewData(list);
                    }
                    break;
            }
        }

    }
}
