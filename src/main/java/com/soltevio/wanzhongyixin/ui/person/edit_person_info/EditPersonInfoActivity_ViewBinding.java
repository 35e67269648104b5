/*
 * Finds views in an activity's layout, stores them in that activity's fields, and sends clicks
 * from 29 of those views to the activity's single onViewClicked(View) handler. The constructor
 * does all lookups and listener wiring in one pass. Every view that gets a listener is also kept
 * in a private field here, so unbind() can detach the listener later. unbind() then clears the
 * activity's view fields and those private fields, and it may run only once. After that, this
 * instance throws on any further unbind().
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.tablayout.CommonTabLayout;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.widget.ObservableScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Butter Knife's Unbinder, so the activity can keep this object after binding and
 * release every reference by calling unbind() at the end of its view lifetime.
 */
public class EditPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind() runs; unbind() uses the null value as its marker
   * that the bindings were already cleared.
   */
  private EditPersonInfoActivity target;

  /**
   * The View-typed fields below hold each view that has a click listener. unbind() uses them to
   * detach listeners even after the activity's own fields have been nulled.
   */
  private View tvTitleRightView;

  private View civHeadIconView;

  private View tvSexView;

  private View tvBirthdayView;

  private View tvAddressView;

  private View tvNationalView;

  private View tvEducationView;

  private View tvDiseaseNameView;

  private View tvDiseaseStartView;

  private View tvDiseaseEndView;

  private View tvAllergyNameView;

  private View tvPregnantStartView;

  private View tvPregnantEndView;

  private View tvFamilyNameView;

  private View tvFamilyDiseaseView;

  private View tvIsCureView;

  private View tvUserRoleView;

  /**
   * This view and the eleven fields after it are bound only for clicks and have no matching field
   * on the activity, so this class holds the only reference to them.
   */
  private View ivBackView;

  private View tvEditHeadIconView;

  private View tvAddMedicalView;

  private View tvFollowMedicalView;

  private View tvAuthenticationView;

  private View tvAddPregnantView;

  private View tvAddAllergyView;

  private View tvAddMedicalHistoryView;

  private View ivAddMyDiseaseView;

  private View ivAddPregnantView;

  private View ivAddFamilyDiseaseView;

  private View ivAddAllergyView;

  @UiThread
  public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content tree. This
    // only works after the activity has set its content view; otherwise the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, not only the decor view. target is final because each anonymous
   * click listener captures it.
   */
  @UiThread
  public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each click-bound view is looked up once, then cast, stored and
    // given its listener through this same reference.
    View view;
    // Throws if no view with this id exists under source or if it is not a TextView; the quoted
    // description is used only in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looks up the untyped View first because the same object is used twice, once cast into the
    // activity field and once as the click target. A second lookup would repeat the tree search.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    // castView reports a wrong widget type as an IllegalStateException naming the field, instead
    // of a bare ClassCastException.
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // Kept so unbind() can call setOnClickListener(null) on exactly this instance.
    tvTitleRightView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the main thread has
    // re-enabled clicking after the previous one. The enabled flag is shared by all such
    // listeners, so a fast double tap on two different views runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through so the one shared handler can tell the sources apart by
        // id. For example, a tap on R.id.tv_sex reaches onViewClicked with the view whose getId()
        // equals R.id.tv_sex.
        target.onViewClicked(clickedView);
      }
    });
    // Library and custom widget types go through the same type check; a layout that uses a plain
    // view under this id fails here at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.civ_head_icon, "field 'civHeadIcon' and method 'onViewClicked'");
    target.civHeadIcon = Utils.castView(view, R.id.civ_head_icon, "field 'civHeadIcon'", CircleImageView.class);
    civHeadIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Text inputs are bound as fields only; no listener is attached, so edits reach the activity
    // only when it reads these fields itself.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", EditText.class);
    // Recycler views and container layouts are only located here. Adapters, layout managers and
    // visibility are left entirely to the activity.
    target.recyclerViewMedical = Utils.findRequiredViewAsType(source, R.id.recycler_view_medical, "field 'recyclerViewMedical'", RecyclerView.class);
    target.llAddMedicalContent = Utils.findRequiredViewAsType(source, R.id.ll_add_medical_content, "field 'llAddMedicalContent'", LinearLayout.class);
    target.recyclerViewFollowMedical = Utils.findRequiredViewAsType(source, R.id.recycler_view_follow_medical, "field 'recyclerViewFollowMedical'", RecyclerView.class);
    target.llFollowMedicalContent = Utils.findRequiredViewAsType(source, R.id.ll_follow_medical_content, "field 'llFollowMedicalContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etProfession = Utils.findRequiredViewAsType(source, R.id.et_profession, "field 'etProfession'", EditText.class);
    target.llDetailInfoTips = Utils.findRequiredViewAsType(source, R.id.ll_detail_info_tips, "field 'llDetailInfoTips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_national, "field 'tvNational' and method 'onViewClicked'");
    target.tvNational = Utils.castView(view, R.id.tv_national, "field 'tvNational'", TextView.class);
    tvNationalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llRaceNationalContent = Utils.findRequiredViewAsType(source, R.id.ll_race_national_content, "field 'llRaceNationalContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'tvEducation' and method 'onViewClicked'");
    target.tvEducation = Utils.castView(view, R.id.tv_education, "field 'tvEducation'", TextView.class);
    tvEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etResearch = Utils.findRequiredViewAsType(source, R.id.et_research, "field 'etResearch'", EditText.class);
    target.recyclerViewAuthentication = Utils.findRequiredViewAsType(source, R.id.recycler_view_authentication, "field 'recyclerViewAuthentication'", RecyclerView.class);
    target.llResearchAuthenticationContent = Utils.findRequiredViewAsType(source, R.id.ll_research_authentication_content, "field 'llResearchAuthenticationContent'", LinearLayout.class);
    target.recyclerViewPregnant = Utils.findRequiredViewAsType(source, R.id.recycler_view_pregnant, "field 'recyclerViewPregnant'", RecyclerView.class);
    target.llPregnantContent = Utils.findRequiredViewAsType(source, R.id.ll_pregnant_content, "field 'llPregnantContent'", LinearLayout.class);
    target.recyclerViewAllergy = Utils.findRequiredViewAsType(source, R.id.recycler_view_allergy, "field 'recyclerViewAllergy'", RecyclerView.class);
    target.recyclerViewMedicalHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_medical_history, "field 'recyclerViewMedicalHistory'", RecyclerView.class);
    target.etHabits = Utils.findRequiredViewAsType(source, R.id.et_habits, "field 'etHabits'", EditText.class);
    target.etMyStory = Utils.findRequiredViewAsType(source, R.id.et_my_story, "field 'etMyStory'", EditText.class);
    target.llMedicalDetailContent = Utils.findRequiredViewAsType(source, R.id.ll_medical_detail_content, "field 'llMedicalDetailContent'", LinearLayout.class);
    target.llMyDisease = Utils.findRequiredViewAsType(source, R.id.ll_my_disease, "field 'llMyDisease'", LinearLayout.class);
    // The pickers for disease, allergy, pregnancy and family history below follow the same find,
    // cast, store, listen sequence. Each one needs its own entry in the unbind() listener
    // clearing.
    view = Utils.findRequiredView(source, R.id.tv_disease_name, "field 'tvDiseaseName' and method 'onViewClicked'");
    target.tvDiseaseName = Utils.castView(view, R.id.tv_disease_name, "field 'tvDiseaseName'", TextView.class);
    tvDiseaseNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disease_start, "field 'tvDiseaseStart' and method 'onViewClicked'");
    target.tvDiseaseStart = Utils.castView(view, R.id.tv_disease_start, "field 'tvDiseaseStart'", TextView.class);
    tvDiseaseStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disease_end, "field 'tvDiseaseEnd' and method 'onViewClicked'");
    target.tvDiseaseEnd = Utils.castView(view, R.id.tv_disease_end, "field 'tvDiseaseEnd'", TextView.class);
    tvDiseaseEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llAllergy = Utils.findRequiredViewAsType(source, R.id.ll_allergy, "field 'llAllergy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_allergy_name, "field 'tvAllergyName' and method 'onViewClicked'");
    target.tvAllergyName = Utils.castView(view, R.id.tv_allergy_name, "field 'tvAllergyName'", TextView.class);
    tvAllergyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llPregnant = Utils.findRequiredViewAsType(source, R.id.ll_pregnant, "field 'llPregnant'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pregnant_start, "field 'tvPregnantStart' and method 'onViewClicked'");
    target.tvPregnantStart = Utils.castView(view, R.id.tv_pregnant_start, "field 'tvPregnantStart'", TextView.class);
    tvPregnantStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pregnant_end, "field 'tvPregnantEnd' and method 'onViewClicked'");
    target.tvPregnantEnd = Utils.castView(view, R.id.tv_pregnant_end, "field 'tvPregnantEnd'", TextView.class);
    tvPregnantEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Container layouts are bound just before the pickers inside them, which matches the order of
    // declarations on the activity. Lookup order does not affect the result.
    target.llFamilyDisease = Utils.findRequiredViewAsType(source, R.id.ll_family_disease, "field 'llFamilyDisease'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_family_name, "field 'tvFamilyName' and method 'onViewClicked'");
    target.tvFamilyName = Utils.castView(view, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
    tvFamilyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_family_disease, "field 'tvFamilyDisease' and method 'onViewClicked'");
    target.tvFamilyDisease = Utils.castView(view, R.id.tv_family_disease, "field 'tvFamilyDisease'", TextView.class);
    tvFamilyDiseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_cure, "field 'tvIsCure' and method 'onViewClicked'");
    target.tvIsCure = Utils.castView(view, R.id.tv_is_cure, "field 'tvIsCure'", TextView.class);
    tvIsCureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last view in the constructor that is bound both as an activity field and as a click source;
    // the views bound after the next line are click sources only.
    view = Utils.findRequiredView(source, R.id.tv_user_role, "field 'tvUserRole' and method 'onViewClicked'");
    target.tvUserRole = Utils.castView(view, R.id.tv_user_role, "field 'tvUserRole'", TextView.class);
    tvUserRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llResearchContent = Utils.findRequiredViewAsType(source, R.id.ll_research_content, "field 'llResearchContent'", LinearLayout.class);
    // Bound only for the handler, so the description names just the method. A missing iv_back in
    // the layout still fails the whole bind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Separate from civ_head_icon, yet both route to the same handler. The activity distinguishes
    // these two head icon controls only by view id.
    view = Utils.findRequiredView(source, R.id.tv_edit_head_icon, "method 'onViewClicked'");
    tvEditHeadIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The add and follow controls for the medical, authentication, pregnancy, allergy and history
    // sections are all text views. Their listeners behave exactly like the image based add buttons
    // further down.
    view = Utils.findRequiredView(source, R.id.tv_add_medical, "method 'onViewClicked'");
    tvAddMedicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_medical, "method 'onViewClicked'");
    tvFollowMedicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_authentication, "method 'onViewClicked'");
    tvAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pregnant, "method 'onViewClicked'");
    tvAddPregnantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_allergy, "method 'onViewClicked'");
    tvAddAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_medical_history, "method 'onViewClicked'");
    tvAddMedicalHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Image-based add buttons for the detail sections; each one, like every other click source
    // here, calls the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_add_my_disease, "method 'onViewClicked'");
    ivAddMyDiseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_pregnant, "method 'onViewClicked'");
    ivAddPregnantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_family_disease, "method 'onViewClicked'");
    ivAddFamilyDiseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Final binding. Any view added after this point must also be released in unbind(), or its
    // listener keeps the activity reachable from the view tree.
    view = Utils.findRequiredView(source, R.id.iv_add_allergy, "method 'onViewClicked'");
    ivAddAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the guard and the clearing work on one snapshot even though
    // the field is nulled next.
    EditPersonInfoActivity target = this.target;
    // A second call finds target already null and throws. Callers must therefore unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so this binding stops referencing the activity even if a
    // later line throws.
    this.target = null;

    // Nulls every view field the constructor assigned, so the activity no longer holds on to its
    // views after unbinding.
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tabLayout = null;
    target.scrollView = null;
    target.civHeadIcon = null;
    target.etName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvBirthday = null;
    target.etSignature = null;
    target.recyclerViewMedical = null;
    target.llAddMedicalContent = null;
    target.recyclerViewFollowMedical = null;
    target.llFollowMedicalContent = null;
    target.tvAddress = null;
    target.etProfession = null;
    target.llDetailInfoTips = null;
    target.tvNational = null;
    target.llRaceNationalContent = null;
    target.tvEducation = null;
    target.etResearch = null;
    target.recyclerViewAuthentication = null;
    target.llResearchAuthenticationContent = null;
    target.recyclerViewPregnant = null;
    target.llPregnantContent = null;
    target.recyclerViewAllergy = null;
    target.recyclerViewMedicalHistory = null;
    target.etHabits = null;
    target.etMyStory = null;
    target.llMedicalDetailContent = null;
    target.llMyDisease = null;
    target.tvDiseaseName = null;
    target.tvDiseaseStart = null;
    target.tvDiseaseEnd = null;
    target.llAllergy = null;
    target.tvAllergyName = null;
    target.llPregnant = null;
    target.tvPregnantStart = null;
    target.tvPregnantEnd = null;
    target.llFamilyDisease = null;
    target.tvFamilyName = null;
    target.tvFamilyDisease = null;
    target.tvIsCure = null;
    target.tvUserRole = null;
    target.llResearchContent = null;

    // Removing each listener breaks the link from the view to the anonymous listener and, through
    // its captured target, to the activity. Nulling the fields alone would not do this.
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    civHeadIconView.setOnClickListener(null);
    civHeadIconView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvNationalView.setOnClickListener(null);
    tvNationalView = null;
    tvEducationView.setOnClickListener(null);
    tvEducationView = null;
    tvDiseaseNameView.setOnClickListener(null);
    tvDiseaseNameView = null;
    tvDiseaseStartView.setOnClickListener(null);
    tvDiseaseStartView = null;
    tvDiseaseEndView.setOnClickListener(null);
    tvDiseaseEndView = null;
    tvAllergyNameView.setOnClickListener(null);
    tvAllergyNameView = null;
    tvPregnantStartView.setOnClickListener(null);
    tvPregnantStartView = null;
    tvPregnantEndView.setOnClickListener(null);
    tvPregnantEndView = null;
    tvFamilyNameView.setOnClickListener(null);
    tvFamilyNameView = null;
    tvFamilyDiseaseView.setOnClickListener(null);
    tvFamilyDiseaseView = null;
    tvIsCureView.setOnClickListener(null);
    tvIsCureView = null;
    tvUserRoleView.setOnClickListener(null);
    tvUserRoleView = null;
    // Views bound only for clicks are released the same way, in the same order as the constructor
    // bound them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEditHeadIconView.setOnClickListener(null);
    tvEditHeadIconView = null;
    tvAddMedicalView.setOnClickListener(null);
    tvAddMedicalView = null;
    tvFollowMedicalView.setOnClickListener(null);
    tvFollowMedicalView = null;
    tvAuthenticationView.setOnClickListener(null);
    tvAuthenticationView = null;
    tvAddPregnantView.setOnClickListener(null);
    tvAddPregnantView = null;
    tvAddAllergyView.setOnClickListener(null);
    tvAddAllergyView = null;
    tvAddMedicalHistoryView.setOnClickListener(null);
    tvAddMedicalHistoryView = null;
    ivAddMyDiseaseView.setOnClickListener(null);
    ivAddMyDiseaseView = null;
    ivAddPregnantView.setOnClickListener(null);
    ivAddPregnantView = null;
    ivAddFamilyDiseaseView.setOnClickListener(null);
    ivAddFamilyDiseaseView = null;
    // Last release. After this every field of this object is null, and the instance cannot be
    // bound again.
    ivAddAllergyView.setOnClickListener(null);
    ivAddAllergyView = null;
  }
}
