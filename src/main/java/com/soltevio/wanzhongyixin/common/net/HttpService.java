/*
 * Declares the app's HTTP endpoints for Retrofit, grouped by the server base they are called
 * against: auth, public, system, business and WeChat. Each method returns an RxJava Observable
 * that makes the call when subscribed, for example through BasePresenter.addDisposable, which runs
 * it on the io pool. Paged reads take page and size in the query, and most of them answer with
 * RecordsListEntity, though a few return a plain List or their own wrapper. Every search call
 * names its text parameter keyWord.
 */
package com.soltevio.wanzhongyixin.common.net;

import com.soltevio.wanzhongyixin.adapter.SubCourseDetailEntity;
import com.soltevio.wanzhongyixin.entity.AdditionalEntity;
import com.soltevio.wanzhongyixin.entity.AllergyEntity;
import com.soltevio.wanzhongyixin.entity.AllergyItem;
import com.soltevio.wanzhongyixin.entity.ArticleDetailEntity;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.entity.AssayNameEntity;
import com.soltevio.wanzhongyixin.entity.AssayResultEntity;
import com.soltevio.wanzhongyixin.entity.AuthEntity;
import com.soltevio.wanzhongyixin.entity.AuthListEntity;
import com.soltevio.wanzhongyixin.entity.AuthLoginEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.BillEntity;
import com.soltevio.wanzhongyixin.entity.CollectionAccount;
import com.soltevio.wanzhongyixin.entity.CollectionData;
import com.soltevio.wanzhongyixin.entity.ColumnListEntity;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.CommunicateRecommendEntity;
import com.soltevio.wanzhongyixin.entity.CourseDetailEntity;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.entity.DiseaseClassInfo;
import com.soltevio.wanzhongyixin.entity.DiseaseReportEntity;
import com.soltevio.wanzhongyixin.entity.DiseaseUserCount;
import com.soltevio.wanzhongyixin.entity.DiseaseNameEntity;
import com.soltevio.wanzhongyixin.entity.DynamicEntity;
import com.soltevio.wanzhongyixin.entity.EditArticleEntity;
import com.soltevio.wanzhongyixin.entity.FamilyHistoryDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;
import com.soltevio.wanzhongyixin.entity.FollowTopicEntity;
import com.soltevio.wanzhongyixin.entity.FollowUserEntity;
import com.soltevio.wanzhongyixin.entity.HomeDynamic;
import com.soltevio.wanzhongyixin.entity.HomeReportRecommend;
import com.soltevio.wanzhongyixin.entity.HospitalEntity;
import com.soltevio.wanzhongyixin.entity.ListEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAddedEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAdditionalEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInformationEntity;
import com.soltevio.wanzhongyixin.entity.MedicalReportTreatment;
import com.soltevio.wanzhongyixin.entity.MedicalSymptomEntity;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.MethodFromSymptom;
import com.soltevio.wanzhongyixin.entity.MethodFromSymptomEntity;
import com.soltevio.wanzhongyixin.entity.ModifyPhoneRecord;
import com.soltevio.wanzhongyixin.entity.MsgContent;
import com.soltevio.wanzhongyixin.entity.MsgCountEntity;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.entity.PregnantEntity;
import com.soltevio.wanzhongyixin.entity.PurposeEntity;
import com.soltevio.wanzhongyixin.entity.RecommendAdditionalEntity;
import com.soltevio.wanzhongyixin.entity.RecommendEffectEntity;
import com.soltevio.wanzhongyixin.entity.RecommendHospitalizationEntity;
import com.soltevio.wanzhongyixin.entity.RecommendMethodEntity;
import com.soltevio.wanzhongyixin.entity.RecommendSymptomEntity;
import com.soltevio.wanzhongyixin.entity.RecommendTreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.RecommendTreatReasonEntity;
import com.soltevio.wanzhongyixin.entity.RecommendTypeEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.entity.RegisterEntity;
import com.soltevio.wanzhongyixin.entity.ReportAssayData;
import com.soltevio.wanzhongyixin.entity.ReportMoonData;
import com.soltevio.wanzhongyixin.entity.ReportPurposeData;
import com.soltevio.wanzhongyixin.entity.ReportSymptomData;
import com.soltevio.wanzhongyixin.entity.SearchEffectResult;
import com.soltevio.wanzhongyixin.entity.SearchMethodResult;
import com.soltevio.wanzhongyixin.entity.SearchTreatReasonResult;
import com.soltevio.wanzhongyixin.entity.SymptomData;
import com.soltevio.wanzhongyixin.entity.SymptomEntity;
import com.soltevio.wanzhongyixin.entity.TopicEntity;
import com.soltevio.wanzhongyixin.entity.TopicInfoEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodNameEntity;
import com.soltevio.wanzhongyixin.entity.UserCountEntity;
import com.soltevio.wanzhongyixin.entity.UserInfo;
import com.soltevio.wanzhongyixin.entity.VersionModel;
import com.soltevio.wanzhongyixin.entity.WXAuthResult;
import com.soltevio.wanzhongyixin.entity.WalletEntity;
import com.soltevio.wanzhongyixin.entity.ZanEntity;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app's API, one method per HttpHelper call. Paths are relative to the ApiUrl base named
 * in each section (HttpHelper picks the base). Reads are GET with query parameters; writes are
 * POST, form-encoded for plain values or a JSON body for objects (then any id goes in the query);
 * the upload is multipart. Every answer is HttpBaseData JSON, except WeChat's.
 */
public interface HttpService {

    // ---- auth (ApiUrl.BASE_AUTH) ----

    @FormUrlEncoded
    @POST("login")
    Observable<HttpBaseData<AuthLoginEntity>> login(
            @Field("account") String account,
            @Field("password") String password,
            @Field("authType") String authType);

    /**
     * Answers with the same AuthLoginEntity type as login, from a single refreshToken form field.
     */
    @FormUrlEncoded
    @POST("token/refresh")
    Observable<HttpBaseData<AuthLoginEntity>> refreshToken(@Field("refreshToken") String refreshToken);

    /**
     * Only a phone field is posted, and the answer's data is typed as a plain String.
     */
    @FormUrlEncoded
    @POST("sms/login")
    Observable<HttpBaseData<String>> sendLoginCode(@Field("phone") String phone);

    /**
     * No parameter names the user here, unlike getPublicUserInfo and getUserInfoById, which both
     * pass a userId in the query.
     */
    @GET("user")
    Observable<HttpBaseData<UserInfo>> getUserInfo();

    // ---- public (ApiUrl.BASE_PUBLIC) ----

    @FormUrlEncoded
    @POST("sms/register")
    Observable<HttpBaseData<String>> sendCode(@Field("phone") String phone);

    /**
     * Same one-field phone form as sendCode and sendLoginCode; only the path differs.
     */
    @FormUrlEncoded
    @POST("sms/password")
    Observable<HttpBaseData<String>> sendModifyPwdCode(@Field("phone") String phone);

    /**
     * phone, password and code are form fields, and the answer's data is a RegisterEntity.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<HttpBaseData<RegisterEntity>> register(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("code") String code);

    /**
     * Field for field the same as register and with the same answer type; only the path,
     * password/find, differs.
     */
    @FormUrlEncoded
    @POST("password/find")
    Observable<HttpBaseData<RegisterEntity>> findPwd(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("code") String code);

    /**
     * Both values go in the query and the data is a bare Integer. checkBindInfoWithType asks the
     * system base by phone instead of authUserId.
     */
    @GET("third/bind/count")
    Observable<HttpBaseData<Integer>> checkBindInfo(@Query("authUserId") String authUserId, @Query("authType") String authType);

    /**
     * Takes no parameters, and the data is a VersionModel.
     */
    @GET("version")
    Observable<HttpBaseData<VersionModel>> getNewVersion();

    /**
     * Same path and query as getUserInfoById, user/info?userId=…, but sent against the public base
     * instead of the business base.
     */
    @GET("user/info")
    Observable<HttpBaseData<BaseUserInfo>> getPublicUserInfo(@Query("userId") String userId);

    // ---- system (ApiUrl.BASE_SYSTEM) ----

    @FormUrlEncoded
    @POST("sms/phone")
    Observable<HttpBaseData<String>> sendNewPhoneCode(@Field("phone") String phone);

    /**
     * Unlike findPwd, this takes oldPassword instead of a code and posts to the system base.
     */
    @FormUrlEncoded
    @POST("password/modify")
    Observable<HttpBaseData<RegisterEntity>> modifyPwd(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("oldPassword") String oldPassword);

    /**
     * The new phone and the code are sent together in one form, with the code field named as in
     * register.
     */
    @FormUrlEncoded
    @POST("phone/modify")
    Observable<HttpBaseData<RegisterEntity>> modifyPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * Despite the method's name, the data is a ModifyPhoneRecord object read from phone/record,
     * not a bare time value.
     */
    @GET("phone/record")
    Observable<HttpBaseData<ModifyPhoneRecord>> getUpdatePhoneTime();

    /**
     * Keyed by phone and authType in the query, and answers with an Integer like checkBindInfo.
     */
    @GET("third/bind/check")
    Observable<HttpBaseData<Integer>> checkBindInfoWithType(@Query("phone") String phone, @Query("authType") String authType);

    /**
     * authUserId, authType and phone are all form fields, while deleteThirdInfo identifies the
     * binding by authType and phone only.
     */
    @FormUrlEncoded
    @POST("third/bind")
    Observable<HttpBaseData<String>> bindThirdInfo(
            @Field("authUserId") String authUserId,
            @Field("authType") String authType,
            @Field("phone") String phone);

    /**
     * No authUserId is sent here, only authType and phone.
     */
    @FormUrlEncoded
    @POST("third/unbind")
    Observable<HttpBaseData<String>> deleteThirdInfo(@Field("authType") String authType, @Field("phone") String phone);

    /**
     * userRole is an int written as its decimal text in the form (for example 2 becomes "2"), and
     * the answer's data is a Boolean.
     */
    @FormUrlEncoded
    @POST("user/role")
    Observable<HttpBaseData<Boolean>> commitUserRole(@Field("userRole") int userRole);

    /**
     * The whole BaseUserInfo object is the request body, so every field it holds is sent, and a
     * BaseUserInfo comes back in data.
     */
    @POST("user/info/update")
    Observable<HttpBaseData<BaseUserInfo>> commitBaseUserInfo(@Body BaseUserInfo body);

    /**
     * AuthEntity serves both as the body and as the answer type.
     */
    @POST("certification/add")
    Observable<HttpBaseData<AuthEntity>> commitAuthInfo(@Body AuthEntity body);

    /**
     * There is no paging, so the whole list arrives as one List.
     */
    @GET("certification/list")
    Observable<HttpBaseData<List<AuthListEntity>>> getAuthInfoList();

    /**
     * The id is a form field here, as in the other form-encoded delete calls.
     */
    @FormUrlEncoded
    @POST("certification/delete")
    Observable<HttpBaseData<String>> deleteAuthInfo(@Field("id") String id);

    /**
     * Takes one ready-built MultipartBody.Part, so the caller chooses the part name, file name and
     * media type. FileRequestBody can wrap that part's body to report upload progress.
     */
    @Multipart
    @POST("file/upload")
    Observable<HttpBaseData<FileUploadEntity>> uploadImage(@Part MultipartBody.Part file);

    /**
     * type, page and size all go in the query, for example message/list?type=1&page=1&size=20.
     */
    @GET("message/list")
    Observable<HttpBaseData<RecordsListEntity<MsgContent>>> getMsgList(
            @Query("type") int type,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * The three read calls differ in scope: one message id here, a whole type in readTypeMsg, and
     * no parameter at all in readAllMsg.
     */
    @FormUrlEncoded
    @POST("message/read")
    Observable<HttpBaseData<String>> readMsg(@Field("id") String id);

    /**
     * A POST that carries no fields at all.
     */
    @POST("message/read/all")
    Observable<HttpBaseData<String>> readAllMsg();

    /**
     * type is an int, sent as decimal text in the form.
     */
    @FormUrlEncoded
    @POST("message/read/type")
    Observable<HttpBaseData<String>> readTypeMsg(@Field("type") int type);

    /**
     * Takes no parameters and answers with one MsgCountEntity.
     */
    @GET("message/count")
    Observable<HttpBaseData<MsgCountEntity>> getMsgCount();

    // ---- business: user (ApiUrl.BASE_BUSINESS) ----

    @GET("user/info")
    Observable<HttpBaseData<BaseUserInfo>> getUserInfoById(@Query("userId") String userId);

    /**
     * Keyed by userId in the query, and answers with a UserCountEntity from user/count.
     */
    @GET("user/count")
    Observable<HttpBaseData<UserCountEntity>> getUserNumInfo(@Query("userId") String userId);

    /**
     * Following and cancelling use two separate paths with the same single userId field, not one
     * boolean flag as collectCase does.
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<HttpBaseData<String>> followUser(@Field("userId") String userId);

    /**
     * Same single userId field as followUser.
     */
    @FormUrlEncoded
    @POST("user/follow/cancel")
    Observable<HttpBaseData<String>> cancelFollow(@Field("userId") String userId);

    /**
     * getFollowUserList and getFollowMeList take identical parameters and types; only the path,
     * follow/list against fans/list, tells them apart.
     */
    @GET("user/follow/list")
    Observable<HttpBaseData<RecordsListEntity<FollowUserEntity>>> getFollowUserList(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Same parameters and answer type as getFollowUserList.
     */
    @GET("user/fans/list")
    Observable<HttpBaseData<RecordsListEntity<FollowUserEntity>>> getFollowMeList(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Takes no parameters and answers with a plain list of BaseUserInfo.
     */
    @GET("home/recommend/user")
    Observable<HttpBaseData<List<BaseUserInfo>>> homeRecommendDiseaseUser();

    /**
     * Takes no parameters and answers with a plain List, not a paged wrapper.
     */
    @GET("home/recommend/report")
    Observable<HttpBaseData<List<HomeReportRecommend>>> homeRecommendReport();

    /**
     * The userId goes in the query, and the list is not paged.
     */
    @GET("user/disease/list")
    Observable<HttpBaseData<List<MyDiseaseEntity>>> getMyDiseaseList(@Query("userId") String userId);

    /**
     * type is an int, while startTime and endTime are plain Strings, so their format is whatever
     * the caller produces; no date handling happens here.
     */
    @FormUrlEncoded
    @POST("user/disease/add")
    Observable<HttpBaseData<MyDiseaseEntity>> addMyDisease(
            @Field("diseaseId") String diseaseId,
            @Field("type") int type,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime);

    /**
     * Takes a field named id rather than the diseaseId that addMyDisease sends; the other user/...
     * delete calls follow the same pattern.
     */
    @FormUrlEncoded
    @POST("user/disease/delete")
    Observable<HttpBaseData<String>> deleteMyDisease(@Field("id") String id);

    /**
     * Same single id field as deleteMyDisease, on the user/disease/main path.
     */
    @FormUrlEncoded
    @POST("user/disease/main")
    Observable<HttpBaseData<String>> setMyMainDisease(@Field("id") String id);

    /**
     * The userId goes in the query, and the list is not paged.
     */
    @GET("user/allergy/list")
    Observable<HttpBaseData<List<AllergyEntity>>> getAllergyList(@Query("userId") String userId);

    /**
     * Sends allergyId and answers with the AllergyEntity type that getAllergyList lists.
     */
    @FormUrlEncoded
    @POST("user/allergy/add")
    Observable<HttpBaseData<AllergyEntity>> addAllergy(@Field("allergyId") String allergyId);

    /**
     * Deletes by a field named id, not the allergyId that addAllergy sends.
     */
    @FormUrlEncoded
    @POST("user/allergy/delete")
    Observable<HttpBaseData<String>> deleteAllergy(@Field("id") String id);

    /**
     * The userId goes in the query, and the list is not paged.
     */
    @GET("user/family/list")
    Observable<HttpBaseData<List<FamilyHistoryDiseaseEntity>>> getFamilyDiseaseList(@Query("userId") String userId);

    /**
     * family and isCure are ints sent as decimal text, beside the String diseaseId.
     */
    @FormUrlEncoded
    @POST("user/family/add")
    Observable<HttpBaseData<FamilyHistoryDiseaseEntity>> addFamilyDisease(
            @Field("family") int family,
            @Field("diseaseId") String diseaseId,
            @Field("isCure") int isCure);

    /**
     * Deletes by a field named id, as the other user/... deletes do.
     */
    @FormUrlEncoded
    @POST("user/family/delete")
    Observable<HttpBaseData<String>> deleteFamilyDisease(@Field("id") String id);

    /**
     * Takes no userId, unlike the user/disease, user/allergy and user/family list calls beside it.
     */
    @GET("user/pregnant/list")
    Observable<HttpBaseData<List<PregnantEntity>>> getPregnantList();

    /**
     * Both times are plain Strings, formatted by the caller, as in addMyDisease.
     */
    @FormUrlEncoded
    @POST("user/pregnant/add")
    Observable<HttpBaseData<PregnantEntity>> addPregnant(@Field("startTime") String startTime, @Field("endTime") String endTime);

    /**
     * A single id form field.
     */
    @FormUrlEncoded
    @POST("user/pregnant/delete")
    Observable<HttpBaseData<String>> deletePregnant(@Field("id") String id);

    @GET("allergen/search")
    Observable<HttpBaseData<List<AllergyItem>>> searchAllergy(@Query("keyWord") String keyWord);

    /**
     * Creates an entry from one name field, and the answer is the same AllergyItem type that
     * searchAllergy returns.
     */
    @FormUrlEncoded
    @POST("allergen/add")
    Observable<HttpBaseData<AllergyItem>> addAllergyName(@Field("name") String name);

    /**
     * Takes no parameters and returns the same AllergyItem type as searchAllergy.
     */
    @GET("allergen/recommend")
    Observable<HttpBaseData<List<AllergyItem>>> getRecommendAllergy();

    /**
     * Takes no userId, unlike getMyDiseaseList.
     */
    @GET("disease/follow/list")
    Observable<HttpBaseData<List<FollowMedicalEntity>>> getFollowMedicalList();

    /**
     * Sends a diseaseId and returns a FollowMedicalEntity.
     */
    @FormUrlEncoded
    @POST("disease/follow/add")
    Observable<HttpBaseData<FollowMedicalEntity>> addFollowMedical(@Field("diseaseId") String diseaseId);

    /**
     * Deletes by a field named id, not the diseaseId that addFollowMedical takes.
     */
    @FormUrlEncoded
    @POST("disease/follow/delete")
    Observable<HttpBaseData<String>> deleteFollowMedical(@Field("id") String id);

    /**
     * Paged with keyWord, page and size in the query, and answers with a RecordsListEntity.
     */
    @GET("disease/search")
    Observable<HttpBaseData<RecordsListEntity<DiseaseNameEntity>>> searchMedicalName(
            @Query("keyWord") String keyWord,
            @Query("page") int page,
            @Query("size") int size);

    // ---- medical record (ApiUrl.BASE_BUSINESS) ----

    @GET("medical/list")
    Observable<HttpBaseData<List<MyMedicalRecordEntity>>> getMyMedicalRecordList(@Query("userId") String userId);

    /**
     * Returns the same MedicalInfoEntity type that getMedicalReportDetail reads from
     * report/medical.
     */
    @GET("medical/info")
    Observable<HttpBaseData<MedicalInfoEntity>> getMedicalInfo(@Query("id") String id);

    /**
     * The body is a free-form HashMap, so its JSON keys are whatever the caller puts in; nothing
     * here checks them.
     */
    @POST("medical/add")
    Observable<HttpBaseData<MedicalAddedEntity>> addMedical(@Body HashMap<String, Object> body);

    /**
     * Sends the same kind of map body as addMedical, but with the case id in the query, for
     * example medical/update?id=….
     */
    @POST("medical/update")
    Observable<HttpBaseData<MedicalAddedEntity>> addMedicalOtherInfo(@Query("id") String id, @Body HashMap<String, Object> body);

    /**
     * A single id form field.
     */
    @FormUrlEncoded
    @POST("medical/delete")
    Observable<HttpBaseData<String>> deleteMedical(@Field("id") String id);

    /**
     * The field is caseId here, not id. The boolean collect field lets one path carry both values,
     * for example collect=false.
     */
    @FormUrlEncoded
    @POST("medical/collect")
    Observable<HttpBaseData<String>> collectCase(@Field("caseId") String caseId, @Field("collect") boolean collect);

    /**
     * Same shape as collectCase, with a boolean field named zan.
     */
    @FormUrlEncoded
    @POST("medical/zan")
    Observable<HttpBaseData<String>> zanCase(@Field("caseId") String caseId, @Field("zan") boolean zan);

    /**
     * Same shape as collectCase, with a boolean field named cai.
     */
    @FormUrlEncoded
    @POST("medical/cai")
    Observable<HttpBaseData<String>> caiCase(@Field("caseId") String caseId, @Field("cai") boolean cai);

    /**
     * Paged, and lists the same MyMedicalRecordEntity type that getMyMedicalRecordList returns
     * unpaged.
     */
    @GET("medical/collect/list")
    Observable<HttpBaseData<RecordsListEntity<MyMedicalRecordEntity>>> getCollectMedicalList(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * medical/information has its own info, save and delete paths, separate from medical/info.
     */
    @GET("medical/information/info")
    Observable<HttpBaseData<MedicalInformationEntity>> getMedicalInformation(@Query("id") String id);

    /**
     * No id goes in the query, so the body entity is the only data sent.
     */
    @POST("medical/information/save")
    Observable<HttpBaseData<String>> saveInformation(@Body MedicalInformationEntity body);

    /**
     * A single id form field.
     */
    @FormUrlEncoded
    @POST("medical/information/delete")
    Observable<HttpBaseData<String>> deleteInformation(@Field("id") String id);

    /**
     * Returns a plain List with no paging.
     */
    @GET("hospital/search")
    Observable<HttpBaseData<List<HospitalEntity>>> searchHospital(@Query("keyWord") String keyWord);

    /**
     * Answers with SearchTreatReasonResult, the same type that searchTreatReason returns from
     * purpose/search.
     */
    @GET("hospitalization/reason/search")
    Observable<HttpBaseData<SearchTreatReasonResult>> searchHospitalizationReason(@Query("keyWord") String keyWord);

    /**
     * Keyed by diseaseId.
     */
    @GET("hospitalization/reason/recommend")
    Observable<HttpBaseData<RecommendHospitalizationEntity>> getRecommendHospitalizationReason(
            @Query("diseaseId") String diseaseId);

    /**
     * Keyed by caseId in the query.
     */
    @GET("medical/additional/list")
    Observable<HttpBaseData<List<MedicalAdditionalEntity>>> getMedicalAdditional(@Query("caseId") String caseId);

    /**
     * Links one item through two form fields and returns an AdditionalEntity.
     * addAdditionalListToMedical saves a whole list in one call instead.
     */
    @FormUrlEncoded
    @POST("medical/additional/add")
    Observable<HttpBaseData<AdditionalEntity>> addAdditionalToMedical(
            @Field("caseId") String caseId,
            @Field("additionalId") String additionalId);

    /**
     * caseId has to go in the query because the body is taken by the ListEntity wrapper.
     */
    @POST("medical/additional/save")
    Observable<HttpBaseData<String>> addAdditionalListToMedical(
            @Query("caseId") String caseId,
            @Body ListEntity<MedicalAdditionalEntity> body);

    /**
     * A single id form field.
     */
    @FormUrlEncoded
    @POST("medical/additional/delete")
    Observable<HttpBaseData<String>> deleteAdditional(@Field("id") String id);

    /**
     * Takes a diseaseId as well as keyWord, unlike the hospital and treatment searches, which take
     * keyWord alone.
     */
    @GET("additional/search")
    Observable<HttpBaseData<List<AdditionalEntity>>> searchAdditional(
            @Query("diseaseId") String diseaseId,
            @Query("keyWord") String keyWord);

    /**
     * infoAdd is sent as given, beside the diseaseId.
     */
    @FormUrlEncoded
    @POST("additional/add")
    Observable<HttpBaseData<AdditionalEntity>> addAdditional(
            @Field("diseaseId") String diseaseId,
            @Field("infoAdd") String infoAdd);

    /**
     * Keyed by caseId, while the hospitalization, symptom and treatment recommend calls take a
     * diseaseId.
     */
    @GET("additional/recommend")
    Observable<HttpBaseData<RecommendAdditionalEntity>> getRecommendAdditional(@Query("caseId") String caseId);

    // ---- symptom (ApiUrl.BASE_BUSINESS) ----

    @GET("medical/symptom/list")
    Observable<HttpBaseData<List<MedicalSymptomEntity>>> getMedicalSymptom(@Query("caseId") String caseId);

    /**
     * Same parameter and answer type as getMedicalSymptom; only the path, medical/symptom/history,
     * differs.
     */
    @GET("medical/symptom/history")
    Observable<HttpBaseData<List<MedicalSymptomEntity>>> getHistorySymptom(@Query("caseId") String caseId);

    /**
     * Links one symptom by caseId and symptomId and returns a MedicalSymptomEntity.
     */
    @FormUrlEncoded
    @POST("medical/symptom/add")
    Observable<HttpBaseData<MedicalSymptomEntity>> addSymptomToMedical(
            @Field("caseId") String caseId,
            @Field("symptomId") String symptomId);

    /**
     * caseId goes in the query because the body is the ListEntity wrapper.
     */
    @POST("medical/symptom/save")
    Observable<HttpBaseData<String>> addSymptomListToMedical(
            @Query("caseId") String caseId,
            @Body ListEntity<MedicalSymptomEntity> body);

    /**
     * A single id form field.
     */
    @FormUrlEncoded
    @POST("medical/symptom/delete")
    Observable<HttpBaseData<String>> deleteSymptom(@Field("id") String id);

    /**
     * date is a String in the query, in whatever format the caller produces. The data is
     * List<SymptomData>, the same element type that updateSymptomData saves.
     */
    @GET("medical/symptom/day")
    Observable<HttpBaseData<List<SymptomData>>> getAllSymptomList(@Query("caseId") String caseId, @Query("date") String date);

    /**
     * No caseId is sent, unlike addSymptomListToMedical; only the ListEntity body goes out.
     */
    @POST("medical/symptom/data/save")
    Observable<HttpBaseData<String>> updateSymptomData(@Body ListEntity<SymptomData> body);

    /**
     * type, day and size are ints in the query. getAssayItemHistoryData takes the same three ints
     * with an assayItemId in place of the symptom id.
     */
    @GET("medical/symptom/data/list")
    Observable<HttpBaseData<List<SymptomData>>> getSymptomData(
            @Query("patientSymptomId") String patientSymptomId,
            @Query("type") int type,
            @Query("day") int day,
            @Query("size") int size);

    /**
     * A single id form field.
     */
    @FormUrlEncoded
    @POST("medical/symptom/data/delete")
    Observable<HttpBaseData<String>> deleteSymptomHistoryData(@Field("id") String id);

    /**
     * This call and revertUpdateSymptom share the base path medical/symptom/unchanged (the second
     * adds /revert) and the same patientSymptomId field.
     */
    @FormUrlEncoded
    @POST("medical/symptom/unchanged")
    Observable<HttpBaseData<String>> notUpdateSymptom(@Field("patientSymptomId") String patientSymptomId);

    /**
     * Same field as notUpdateSymptom, on the /revert path.
     */
    @FormUrlEncoded
    @POST("medical/symptom/unchanged/revert")
    Observable<HttpBaseData<String>> revertUpdateSymptom(@Field("patientSymptomId") String patientSymptomId);

    /**
     * patientSymptomId goes in the query.
     */
    @GET("medical/symptom/method/list")
    Observable<HttpBaseData<MethodFromSymptomEntity>> getMethodFromSymptom(@Query("patientSymptomId") String patientSymptomId);

    /**
     * The id here is named caseSymptomId, not patientSymptomId as in getMethodFromSymptom. It and
     * the int type go in the query beside the list body.
     */
    @POST("medical/symptom/method/save")
    Observable<HttpBaseData<String>> addMethodForSymptom(
            @Query("caseSymptomId") String caseSymptomId,
            @Query("type") int type,
            @Body ListEntity<MethodFromSymptom> body);

    /**
     * Takes a diseaseId as well as keyWord.
     */
    @GET("symptom/search")
    Observable<HttpBaseData<List<SymptomEntity>>> searchSymptom(
            @Query("diseaseId") String diseaseId,
            @Query("keyWord") String keyWord);

    /**
     * Creates an entry from the symptomName field.
     */
    @FormUrlEncoded
    @POST("symptom/add")
    Observable<HttpBaseData<SymptomEntity>> addSymptom(@Field("symptomName") String symptomName);

    /**
     * Keyed by diseaseId.
     */
    @GET("symptom/recommend")
    Observable<HttpBaseData<RecommendSymptomEntity>> getRecommendSymptom(@Query("diseaseId") String diseaseId);

    // ---- treatment (ApiUrl.BASE_BUSINESS) ----

    @POST("medical/treatment/save")
    Observable<HttpBaseData<String>> addOrUpdateTreatMethod(@Body TreatMethodEntity body);

    /**
     * Returns the same TreatMethodEntity type that addOrUpdateTreatMethod sends, so one entity
     * type serves both the read and the write.
     */
    @GET("medical/treatment/info")
    Observable<HttpBaseData<TreatMethodEntity>> getTreatMethodInfo(@Query("id") String id);

    /**
     * A single id form field.
     */
    @FormUrlEncoded
    @POST("medical/treatment/delete")
    Observable<HttpBaseData<String>> deleteTreatMethod(@Field("id") String id);

    /**
     * MethodAssessmentEntity is read here and sent back whole by addAssessmentData.
     */
    @GET("medical/assessment/info")
    Observable<HttpBaseData<MethodAssessmentEntity>> getMethodAssessment(@Query("id") String id);

    /**
     * The entity is the whole body, with no id in the query.
     */
    @POST("medical/assessment/save")
    Observable<HttpBaseData<String>> addAssessmentData(@Body MethodAssessmentEntity body);

    /**
     * A single id form field.
     */
    @FormUrlEncoded
    @POST("medical/assessment/delete")
    Observable<HttpBaseData<String>> deleteMethodAssessment(@Field("id") String id);

    /**
     * Returns a plain List of TreatMethodNameEntity.
     */
    @GET("treatment/search")
    Observable<HttpBaseData<List<TreatMethodNameEntity>>> searchTreatMethod(@Query("keyWord") String keyWord);

    /**
     * Same keyWord query as searchTreatMethod, but on treatment/search/mine, and the answer is a
     * SearchMethodResult wrapper instead of a plain list.
     */
    @GET("treatment/search/mine")
    Observable<HttpBaseData<SearchMethodResult>> searchTreatMethodWithMine(@Query("keyWord") String keyWord);

    /**
     * Creates an entry from the treatmentName field and returns it as the TreatMethodNameEntity
     * type that searchTreatMethod lists.
     */
    @FormUrlEncoded
    @POST("treatment/add")
    Observable<HttpBaseData<TreatMethodNameEntity>> addTreatMethodName(@Field("treatmentName") String treatmentName);

    /**
     * Keyed by diseaseId.
     */
    @GET("treatment/recommend")
    Observable<HttpBaseData<RecommendTreatMethodEntity>> getRecommendTreatMethod(@Query("diseaseId") String diseaseId);

    /**
     * Keyed by symptomId plus an int type, not by diseaseId.
     */
    @GET("treatment/recommend/symptom")
    Observable<HttpBaseData<RecommendMethodEntity>> getRecommendMethod(
            @Query("symptomId") String symptomId,
            @Query("type") int type);

    /**
     * Posts to purpose/search and shares its answer type with searchHospitalizationReason.
     */
    @GET("purpose/search")
    Observable<HttpBaseData<SearchTreatReasonResult>> searchTreatReason(@Query("keyWord") String keyWord);

    /**
     * Keyed by diseaseId, on the purpose/recommend path.
     */
    @GET("purpose/recommend")
    Observable<HttpBaseData<RecommendTreatReasonEntity>> getRecommendTreatReason(@Query("diseaseId") String diseaseId);

    /**
     * A single name field, and the answer is a PurposeEntity.
     */
    @FormUrlEncoded
    @POST("purpose/add")
    Observable<HttpBaseData<PurposeEntity>> addPurpose(@Field("name") String name);

    /**
     * Answers with a SearchEffectResult wrapper.
     */
    @GET("effect/search")
    Observable<HttpBaseData<SearchEffectResult>> searchEffect(@Query("keyWord") String keyWord);

    /**
     * Keyed by treatmentId rather than diseaseId.
     */
    @GET("effect/recommend")
    Observable<HttpBaseData<RecommendEffectEntity>> getRecommendEffect(@Query("treatmentId") String treatmentId);

    // ---- assay (ApiUrl.BASE_BUSINESS) ----

    @GET("assay/item/list")
    Observable<HttpBaseData<ListEntity<AssayResultEntity>>> getAssayItems();

    /**
     * AssayResultEntity is both the body and the answer type.
     */
    @POST("assay/item/add")
    Observable<HttpBaseData<AssayResultEntity>> addAssayItem(@Body AssayResultEntity body);

    /**
     * Despite the Data in the method's name, this posts to assay/item/delete.
     */
    @FormUrlEncoded
    @POST("assay/item/delete")
    Observable<HttpBaseData<String>> deleteAssayItemData(@Field("id") String id);

    /**
     * Sends the same id-in-query plus AssayResultEntity body as updateAssayItemData, but on
     * data/add, and its data is only a String.
     */
    @POST("assay/item/data/add")
    Observable<HttpBaseData<String>> addAssayResult(@Query("id") String id, @Body AssayResultEntity body);

    /**
     * The answer is an AssayResultEntity, unlike addAssayResult's String.
     */
    @POST("assay/item/data/update")
    Observable<HttpBaseData<AssayResultEntity>> updateAssayItemData(@Query("id") String id, @Body AssayResultEntity body);

    /**
     * assayItemId and the int type, day and size all go in the query.
     */
    @GET("assay/item/data/list")
    Observable<HttpBaseData<List<AssayResultEntity>>> getAssayItemHistoryData(
            @Query("assayItemId") String assayItemId,
            @Query("type") int type,
            @Query("day") int day,
            @Query("size") int size);

    /**
     * Posts to data/delete, unlike deleteAssayItemData, which posts to item/delete.
     */
    @FormUrlEncoded
    @POST("assay/item/data/delete")
    Observable<HttpBaseData<String>> deleteAssayItemHistoryData(@Field("id") String id);

    /**
     * Returns a plain List.
     */
    @GET("assay/name/search")
    Observable<HttpBaseData<List<AssayNameEntity>>> searchAssayName(@Query("keyWord") String keyWord);

    /**
     * Creates an entry from the assayName field.
     */
    @FormUrlEncoded
    @POST("assay/name/add")
    Observable<HttpBaseData<AssayNameEntity>> addAssayName(@Field("assayName") String assayName);

    /**
     * Keyed by diseaseId plus an int type.
     */
    @GET("recommend/type")
    Observable<HttpBaseData<RecommendTypeEntity>> getRecommendByType(
            @Query("diseaseId") String diseaseId,
            @Query("type") int type);

    // ---- report (ApiUrl.BASE_BUSINESS) ----

    @GET("report/medical")
    Observable<HttpBaseData<MedicalInfoEntity>> getMedicalReportDetail(
            @Query("userId") String userId,
            @Query("caseId") String caseId);

    /**
     * Takes both userId and caseId, like getMedicalReportDetail.
     */
    @GET("report/treatment")
    Observable<HttpBaseData<MedicalReportTreatment>> getMedicalReportTreatment(
            @Query("userId") String userId,
            @Query("caseId") String caseId);

    /**
     * Sends startTime, endTime and userId. getReportMoonData takes the same three, while the
     * purpose and symptom reports take caseId in place of userId.
     */
    @GET("report/assay")
    Observable<HttpBaseData<List<ReportAssayData>>> getReportAssayItemData(
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("userId") String userId);

    /**
     * Queries report/mood with the same three parameters as getReportAssayItemData.
     */
    @GET("report/mood")
    Observable<HttpBaseData<List<ReportMoonData>>> getReportMoonData(
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("userId") String userId);

    /**
     * Time range plus caseId.
     */
    @GET("report/purpose")
    Observable<HttpBaseData<List<ReportPurposeData>>> getReportPurposeData(
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("caseId") String caseId);

    /**
     * Time range plus caseId, like getReportPurposeData.
     */
    @GET("report/symptom")
    Observable<HttpBaseData<List<ReportSymptomData>>> getReportSymptomData(
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("caseId") String caseId);

    // ---- community (ApiUrl.BASE_BUSINESS) ----

    @GET("circle/list")
    Observable<HttpBaseData<HomeDynamic>> getFriendCircle(@Query("page") int page, @Query("size") int size);

    /**
     * Posts a DynamicEntity to circle/add, the same type that getPersonalCircle lists.
     */
    @POST("circle/add")
    Observable<HttpBaseData<String>> publishDynamic(@Body DynamicEntity body);

    /**
     * Paged by userId.
     */
    @GET("circle/user/list")
    Observable<HttpBaseData<RecordsListEntity<DynamicEntity>>> getPersonalCircle(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * The answer is a ZanEntity, while cancelZanDynamic answers only with a String.
     */
    @FormUrlEncoded
    @POST("circle/zan")
    Observable<HttpBaseData<ZanEntity>> zanDynamic(@Field("id") String id);

    /**
     * Same single id field as zanDynamic, on circle/zan/cancel.
     */
    @FormUrlEncoded
    @POST("circle/zan/cancel")
    Observable<HttpBaseData<String>> cancelZanDynamic(@Field("id") String id);

    /**
     * The ints and ids go as form fields, and getCommentList takes the same type and targetId
     * pair.
     */
    @FormUrlEncoded
    @POST("comment/add")
    Observable<HttpBaseData<CommentEntity>> comment(
            @Field("type") int type,
            @Field("targetId") String targetId,
            @Field("toUserId") String toUserId,
            @Field("content") String content);

    /**
     * Paged, with type and targetId beside page and size.
     */
    @GET("comment/list")
    Observable<HttpBaseData<RecordsListEntity<CommentEntity>>> getCommentList(
            @Query("type") int type,
            @Query("targetId") String targetId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * The boolean zan field lets one path carry both true and false.
     */
    @FormUrlEncoded
    @POST("comment/zan")
    Observable<HttpBaseData<String>> zanComment(@Field("id") String id, @Field("zan") boolean zan);

    /**
     * Paged with no userId.
     */
    @GET("dynamic/follow/list")
    Observable<HttpBaseData<RecordsListEntity<FollowDynamicEntity>>> getFollowDynamic(
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Same answer type as getFollowDynamic, keyed by userId.
     */
    @GET("dynamic/user/list")
    Observable<HttpBaseData<RecordsListEntity<FollowDynamicEntity>>> getPersonalDynamicList(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Returns the same FollowDynamicEntity type the list calls hold.
     */
    @GET("dynamic/info")
    Observable<HttpBaseData<FollowDynamicEntity>> getDynamicDetail(@Query("id") String id);

    /**
     * Uses dynamic/zan, a separate path from circle/zan, and returns a ZanEntity.
     */
    @FormUrlEncoded
    @POST("dynamic/zan")
    Observable<HttpBaseData<ZanEntity>> zanFollowDynamic(@Field("id") String id);

    /**
     * Same single id field as zanFollowDynamic.
     */
    @FormUrlEncoded
    @POST("dynamic/zan/cancel")
    Observable<HttpBaseData<String>> deleteZanFollowDynamic(@Field("id") String id);

    /**
     * Paged, but the answer is a CommunicateRecommendEntity rather than a RecordsListEntity.
     */
    @GET("community/recommend")
    Observable<HttpBaseData<CommunicateRecommendEntity>> getCommunicateRecommend(
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Answers with a RecordsListEntity even though it takes no page or size.
     */
    @GET("column/recommend")
    Observable<HttpBaseData<RecordsListEntity<ColumnListEntity>>> getRecommendColumn();

    /**
     * Paged by userId.
     */
    @GET("column/follow/list")
    Observable<HttpBaseData<RecordsListEntity<ColumnListEntity>>> getFollowColumnList(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Paged with no user.
     */
    @GET("topic/list")
    Observable<HttpBaseData<RecordsListEntity<TopicEntity>>> getTopicList(@Query("page") int page, @Query("size") int size);

    @POST("topic/add")
    Observable<HttpBaseData<Object>> addTopic();

    /**
     * Keyed by topicId.
     */
    @GET("topic/info")
    Observable<HttpBaseData<TopicInfoEntity>> getTopicInfo(@Query("topicId") String topicId);

    /**
     * Following and cancelling use two paths with the same topicId field, not one boolean flag.
     */
    @FormUrlEncoded
    @POST("topic/follow")
    Observable<HttpBaseData<String>> followTopic(@Field("topicId") String topicId);

    /**
     * Same topicId field as followTopic.
     */
    @FormUrlEncoded
    @POST("topic/follow/cancel")
    Observable<HttpBaseData<String>> cancelFollowTopic(@Field("topicId") String topicId);

    /**
     * Paged by userId.
     */
    @GET("topic/follow/list")
    Observable<HttpBaseData<RecordsListEntity<FollowTopicEntity>>> getFollowTopicList(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Reads topic/article/list and returns ArticleEntity items, whatever the method's name says.
     */
    @GET("topic/article/list")
    Observable<HttpBaseData<RecordsListEntity<ArticleEntity>>> getTopicCommentList(
            @Query("topicId") String topicId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Same parameters and answer type as getTopicCommentList, on topic/article/essence.
     */
    @GET("topic/article/essence")
    Observable<HttpBaseData<RecordsListEntity<ArticleEntity>>> getTopicEssenceList(
            @Query("topicId") String topicId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Paged with no userId.
     */
    @GET("article/draft/list")
    Observable<HttpBaseData<RecordsListEntity<ArticleEntity>>> getDraftList(@Query("page") int page, @Query("size") int size);

    /**
     * Paged by userId.
     */
    @GET("article/list")
    Observable<HttpBaseData<RecordsListEntity<ArticleEntity>>> getArticleList(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Same parameters and answer type as getArticleList.
     */
    @GET("article/collect/list")
    Observable<HttpBaseData<RecordsListEntity<ArticleEntity>>> getCollectArticleList(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Keyed by id.
     */
    @GET("article/info")
    Observable<HttpBaseData<ArticleDetailEntity>> getArticleDetail(@Query("id") String id);

    /**
     * Sends and returns an EditArticleEntity, as updateArticle does on article/update.
     */
    @POST("article/add")
    Observable<HttpBaseData<EditArticleEntity>> saveArticle(@Body EditArticleEntity body);

    /**
     * Same body and answer type as saveArticle.
     */
    @POST("article/update")
    Observable<HttpBaseData<EditArticleEntity>> updateArticle(@Body EditArticleEntity body);

    /**
     * Takes only an id form field, yet answers with an EditArticleEntity like save and update.
     */
    @FormUrlEncoded
    @POST("article/publish")
    Observable<HttpBaseData<EditArticleEntity>> publishArticle(@Field("id") String id);

    /**
     * A single id form field.
     */
    @FormUrlEncoded
    @POST("article/delete")
    Observable<HttpBaseData<String>> deleteArticle(@Field("id") String id);

    /**
     * The boolean zan field lets one path carry both values.
     */
    @FormUrlEncoded
    @POST("article/zan")
    Observable<HttpBaseData<String>> zanArticle(@Field("id") String id, @Field("zan") boolean zan);

    /**
     * The boolean cai field lets one path carry both values.
     */
    @FormUrlEncoded
    @POST("article/cai")
    Observable<HttpBaseData<String>> caiArticle(@Field("id") String id, @Field("cai") boolean cai);

    /**
     * The boolean collect field lets one path carry both values, unlike collectCourse, which has a
     * separate cancel path.
     */
    @FormUrlEncoded
    @POST("article/collect")
    Observable<HttpBaseData<String>> collectArticle(@Field("id") String id, @Field("collect") boolean collect);

    // ---- course (ApiUrl.BASE_BUSINESS) ----

    @GET("course/learn/recent")
    Observable<HttpBaseData<List<CourseEntity>>> getRecentLearnRecord();

    /**
     * A POST with no fields.
     */
    @POST("course/learn/clean")
    Observable<HttpBaseData<String>> cleanLearnRecord();

    /**
     * progress is an int, so any fractional position has to be rounded by the caller before this
     * call.
     */
    @FormUrlEncoded
    @POST("course/learn/progress")
    Observable<HttpBaseData<String>> updateProgress(
            @Field("courseId") String courseId,
            @Field("subCourseId") String subCourseId,
            @Field("progress") int progress);

    /**
     * Paged with no user.
     */
    @GET("course/recommend")
    Observable<HttpBaseData<RecordsListEntity<CourseEntity>>> getRecommendCourse(
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Takes no parameters and returns a plain List.
     */
    @GET("course/bought/list")
    Observable<HttpBaseData<List<CourseEntity>>> getBoughtCourses();

    /**
     * Keyed by id and answers with a CourseDetailEntity.
     */
    @GET("course/info")
    Observable<HttpBaseData<CourseDetailEntity>> getCourseDetailInfo(@Query("id") String id);

    /**
     * Answers with SubCourseDetailEntity, which carries an id and a type.
     */
    @GET("course/sub/info")
    Observable<HttpBaseData<SubCourseDetailEntity>> getSubCourseDetail(@Query("id") String id);

    /**
     * Collecting and cancelling are two paths that share one id field.
     */
    @FormUrlEncoded
    @POST("course/collect")
    Observable<HttpBaseData<String>> collectCourse(@Field("id") String id);

    /**
     * Same id field as collectCourse.
     */
    @FormUrlEncoded
    @POST("course/collect/cancel")
    Observable<HttpBaseData<String>> cancelCollectCourse(@Field("id") String id);

    /**
     * Takes page and size, yet answers with a plain List rather than a RecordsListEntity.
     */
    @GET("course/collect/list")
    Observable<HttpBaseData<List<CourseEntity>>> getCollectCourseList(@Query("page") int page, @Query("size") int size);

    /**
     * Paged with no user.
     */
    @GET("course/create/list")
    Observable<HttpBaseData<RecordsListEntity<CourseEntity>>> getCreateCourseList(
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Paged by userId.
     */
    @GET("course/user/list")
    Observable<HttpBaseData<RecordsListEntity<CourseEntity>>> getUserCourseListPath(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("size") int size);

    // ---- bills, wallet (ApiUrl.BASE_BUSINESS) ----

    @FormUrlEncoded
    @POST("bill/course")
    Observable<HttpBaseData<String>> createCourseBill(
            @Field("courseId") String courseId,
            @Field("amount") BigDecimal amount,
            @Field("payType") int payType);

    /**
     * Same fields as createCourseBill with caseId in place of courseId. BigDecimal keeps the
     * amount as an exact decimal, for example 19.90, with no float rounding before it becomes form
     * text.
     */
    @FormUrlEncoded
    @POST("bill/medical")
    Observable<HttpBaseData<String>> createMedicalBill(
            @Field("caseId") String caseId,
            @Field("amount") BigDecimal amount,
            @Field("payType") int payType);

    /**
     * Takes no parameters and returns a plain List.
     */
    @GET("wallet/account/list")
    Observable<HttpBaseData<List<CollectionAccount>>> getCollectionAccountList();

    /**
     * The amount is a BigDecimal like the bill calls, and bankType is an int; the answer is a
     * CollectionData.
     */
    @FormUrlEncoded
    @POST("wallet/cashout")
    Observable<HttpBaseData<CollectionData>> applyCashOut(
            @Field("accountId") String accountId,
            @Field("amount") BigDecimal amount,
            @Field("bankType") int bankType);

    /**
     * Takes no parameters.
     */
    @GET("wallet/info")
    Observable<HttpBaseData<WalletEntity>> getWalletInfo();

    /**
     * Paged with no user.
     */
    @GET("wallet/bill/list")
    Observable<HttpBaseData<RecordsListEntity<BillEntity>>> getBillList(@Query("page") int page, @Query("size") int size);

    /**
     * The Java parameter is named percent, but the form field is dividend; for example,
     * updatePercent(30) sends dividend=30.
     */
    @FormUrlEncoded
    @POST("wallet/percent")
    Observable<HttpBaseData<String>> updatePercent(@Field("dividend") int percent);

    // ---- search (ApiUrl.BASE_BUSINESS) ----

    @GET("report/disease/info")
    Observable<HttpBaseData<DiseaseClassInfo>> getDiseaseClassInfo(@Query("id") String id);

    /**
     * Keyed by id, like getDiseaseClassInfo.
     */
    @GET("report/disease/user")
    Observable<HttpBaseData<DiseaseUserCount>> getDiseaseUserCount(@Query("id") String id);

    /**
     * type is a String here, while the other type parameters in this interface are ints.
     */
    @GET("report/disease/count")
    Observable<HttpBaseData<List<DiseaseReportEntity>>> getDiseaseReportCount(
            @Query("id") String id,
            @Query("type") String type);

    /**
     * Paged keyword search, and its items are MedicalInfoEntity.
     */
    @GET("search/medical")
    Observable<HttpBaseData<RecordsListEntity<MedicalInfoEntity>>> searchMedical(
            @Query("keyWord") String keyWord,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Paged keyword search over BaseUserInfo.
     */
    @GET("search/user")
    Observable<HttpBaseData<RecordsListEntity<BaseUserInfo>>> searchUser(
            @Query("keyWord") String keyWord,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Paged, and its items are the same DiseaseClassInfo type that getDiseaseClassInfo returns.
     */
    @GET("search/disease")
    Observable<HttpBaseData<RecordsListEntity<DiseaseClassInfo>>> searchDiseaseReport(
            @Query("keyWord") String keyWord,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * Paged, and its items are CourseDetailEntity.
     */
    @GET("search/course")
    Observable<HttpBaseData<RecordsListEntity<CourseDetailEntity>>> searchCourse(
            @Query("keyWord") String keyWord,
            @Query("page") int page,
            @Query("size") int size);

    // ---- WeChat (ApiUrl.BASE_WX): the raw WeChat JSON, no envelope ----

    @GET("oauth2/access_token")
    Observable<WXAuthResult> getWxAccessToken(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grantType);
}
