/*
 * Wraps each server request the app makes in a static method. Each method picks a base address
 * group and whether the login token goes along, then passes its arguments to the matching
 * HttpService method got from RetrofitManagement. No state is kept here: every request goes
 * through the private service helper, which asks the singleton for the service again on each call.
 * Most methods return the HttpBaseData Observable without subscribing. The exceptions are
 * updateProgress, the only method that subscribes itself, and getWxAccessToken, the only one whose
 * result is not wrapped in HttpBaseData. Many list calls fix the page size at 20, while others
 * take it from the caller.
 */
package com.soltevio.wanzhongyixin.helper;

import com.soltevio.wanzhongyixin.adapter.SubCourseDetailEntity;
import com.soltevio.wanzhongyixin.common.net.ApiUrl;
import com.soltevio.wanzhongyixin.common.net.HttpBaseData;
import com.soltevio.wanzhongyixin.common.net.HttpService;
import com.soltevio.wanzhongyixin.common.net.RetrofitManagement;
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
import com.soltevio.wanzhongyixin.entity.DiseaseNameEntity;
import com.soltevio.wanzhongyixin.entity.DiseaseReportEntity;
import com.soltevio.wanzhongyixin.entity.DiseaseUserCount;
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
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * The app's requests. Each returns the unscheduled Observable of the whole envelope;
 * BasePresenter.addDisposable (or the caller) picks the threads. Calls made before a login
 * (and the public version check) go without the token.
 */
public class HttpHelper {

    /**
     * Both arguments go unchanged to RetrofitManagement.getHttpService, which decides whether a
     * client is cached or rebuilt for each base and token pair. Every public method below ends up
     * here. To change whether one request carries the token, change only the second argument at
     * that call site; to move a request to another server group, change only the first.
     */
    private static HttpService service(String baseUrl, boolean hasToken) {
        return RetrofitManagement.getInstance().getHttpService(baseUrl, hasToken);
    }

    // ---- auth ----

    public static Observable<HttpBaseData<AuthLoginEntity>> login(String account, String pwd) {
        // Password sign-in fills auth_type with the literal "password" and calls the same service
        // method as the three-argument overload, so the two differ only in that literal. It uses
        // the no-token service, like every call in this auth group except getUserInfo.
        return service(ApiUrl.BASE_AUTH, false).login(account, pwd, "password");
    }

    public static Observable<HttpBaseData<AuthLoginEntity>> login(String account, String pwd, String auth_type) {
        // The caller chooses auth_type here, and it reaches the server as given with no check or
        // mapping. An unknown value therefore fails only on the server side, and the error arrives
        // in the returned envelope or the Observable's error path.
        return service(ApiUrl.BASE_AUTH, false).login(account, pwd, auth_type);
    }

    public static Observable<HttpBaseData<AuthLoginEntity>> refreshToken(String refreshToken) {
        // Exchanges the given refresh token for a new AuthLoginEntity, the same result type as
        // login. It goes through the no-token service like the sign-in calls, so the request does
        // not depend on whichever access token is currently stored.
        return service(ApiUrl.BASE_AUTH, false).refreshToken(refreshToken);
    }

    public static Observable<HttpBaseData<String>> sendLoginCode(String phone) {
        // This is the auth-base one of the four code requests. sendCode and sendModifyPwdCode go
        // to the public base without the token, and sendNewPhoneCode goes to the system base with
        // it. Each returns only a String and takes only the phone.
        return service(ApiUrl.BASE_AUTH, false).sendLoginCode(phone);
    }

    public static Observable<HttpBaseData<UserInfo>> getUserInfo() {
        // Reads the signed-in user's UserInfo from the auth base with the token, taking no id. The
        // business-base overload getUserInfo(String) further down has the same name but returns
        // BaseUserInfo for whichever user id it is given.
        return service(ApiUrl.BASE_AUTH, true).getUserInfo();
    }

    // ---- public ----

    public static Observable<HttpBaseData<String>> sendCode(String phone) {
        // Public-base calls in this group send no token, except getPublicUserInfo. They can run
        // before a login has stored anything.
        return service(ApiUrl.BASE_PUBLIC, false).sendCode(phone);
    }

    public static Observable<HttpBaseData<String>> sendModifyPwdCode(String phone) {
        return service(ApiUrl.BASE_PUBLIC, false).sendModifyPwdCode(phone);
    }

    public static Observable<HttpBaseData<RegisterEntity>> register(String phone, String pwd, String code) {
        // register and findPwd take the same phone, password and code order and return the same
        // RegisterEntity type, so swapping the two password-like arguments at a call site would
        // still compile.
        return service(ApiUrl.BASE_PUBLIC, false).register(phone, pwd, code);
    }

    public static Observable<HttpBaseData<RegisterEntity>> findPwd(String phone, String pwd, String code) {
        return service(ApiUrl.BASE_PUBLIC, false).findPwd(phone, pwd, code);
    }

    public static Observable<HttpBaseData<Integer>> checkBindInfo(String auth_userId, String auth_type) {
        // Asks about the binding of auth_userId for one auth_type and returns an Integer whose
        // meaning the server defines. checkBindInfoWithType in the system group asks by phone
        // instead and sends the token.
        return service(ApiUrl.BASE_PUBLIC, false).checkBindInfo(auth_userId, auth_type);
    }

    public static Observable<HttpBaseData<VersionModel>> getNewVersion() {
        // The version check sends no token, so it gives the same request whether or not anyone is
        // signed in.
        return service(ApiUrl.BASE_PUBLIC, false).getNewVersion();
    }

    public static Observable<HttpBaseData<BaseUserInfo>> getPublicUserInfo(String userId) {
        // This is the one public-base call that passes true for the token. It reads a given user's
        // BaseUserInfo, the same type as the business-base getUserInfo(String) returns, but from a
        // different base and service method.
        return service(ApiUrl.BASE_PUBLIC, true).getPublicUserInfo(userId);
    }

    // ---- system ----

    public static Observable<HttpBaseData<String>> sendNewPhoneCode(String phone) {
        // From here to getMsgCount, every call is on the system base and passes true for the
        // token.
        return service(ApiUrl.BASE_SYSTEM, true).sendNewPhoneCode(phone);
    }

    public static Observable<HttpBaseData<RegisterEntity>> modifyPwd(String phone, String password, String pwdOld) {
        // The arguments keep the order phone, new password, old password all the way to the
        // service call. Nothing here compares the two passwords, and swapping them at a call site
        // would send the old one as the new one.
        return service(ApiUrl.BASE_SYSTEM, true).modifyPwd(phone, password, pwdOld);
    }

    public static Observable<HttpBaseData<RegisterEntity>> modifyPhone(String phone, String code) {
        // Sends the new phone with its code and returns RegisterEntity, the same type as register
        // and findPwd. Nothing here ties the code to an earlier sendNewPhoneCode call; that
        // pairing is left to the server.
        return service(ApiUrl.BASE_SYSTEM, true).modifyPhone(phone, code);
    }

    public static Observable<HttpBaseData<ModifyPhoneRecord>> getUpdatePhoneTime() {
        return service(ApiUrl.BASE_SYSTEM, true).getUpdatePhoneTime();
    }

    public static Observable<HttpBaseData<Integer>> checkBindInfoWithType(String phone, String auth_type) {
        // Like checkBindInfo, it returns an Integer for one auth_type, but it is keyed by phone
        // rather than a third-party user id, and it sends the token.
        return service(ApiUrl.BASE_SYSTEM, true).checkBindInfoWithType(phone, auth_type);
    }

    public static Observable<HttpBaseData<String>> bindThirdInfo(String auth_userId, String auth_type, String phone) {
        // bindThirdInfo and deleteThirdInfo both pass auth_type and then phone to the service, and
        // bind also sends auth_userId first. Both return only a String, so a screen showing the
        // bindings must query them again.
        return service(ApiUrl.BASE_SYSTEM, true).bindThirdInfo(auth_userId, auth_type, phone);
    }

    public static Observable<HttpBaseData<String>> deleteThirdInfo(String auth_type, String phone) {
        return service(ApiUrl.BASE_SYSTEM, true).deleteThirdInfo(auth_type, phone);
    }

    public static Observable<HttpBaseData<Boolean>> commitUserRole(int userRole) {
        // The role goes to the server as a bare int and the answer is a Boolean. Which numbers are
        // valid roles is not checked here.
        return service(ApiUrl.BASE_SYSTEM, true).commitUserRole(userRole);
    }

    public static Observable<HttpBaseData<BaseUserInfo>> commitBaseUserInfo(BaseUserInfo baseUserInfo) {
        // commitBaseUserInfo and commitAuthInfo each post a whole entity and get an entity of the
        // same type back. How the fields are serialised depends on the HttpService declarations
        // and the converter set up in RetrofitManagement.
        return service(ApiUrl.BASE_SYSTEM, true).commitBaseUserInfo(baseUserInfo);
    }

    public static Observable<HttpBaseData<AuthEntity>> commitAuthInfo(AuthEntity authEntity) {
        return service(ApiUrl.BASE_SYSTEM, true).commitAuthInfo(authEntity);
    }

    public static Observable<HttpBaseData<List<AuthListEntity>>> getAuthInfoList() {
        // Returns every auth record in one plain list with no paging. deleteAuthInfo then removes
        // one of them by its id string and returns only a String.
        return service(ApiUrl.BASE_SYSTEM, true).getAuthInfoList();
    }

    public static Observable<HttpBaseData<String>> deleteAuthInfo(String id) {
        return service(ApiUrl.BASE_SYSTEM, true).deleteAuthInfo(id);
    }

    public static Observable<HttpBaseData<FileUploadEntity>> uploadImage(String path) {
        // The three uploadImage overloads build the upload in steps: a path becomes a File, the
        // File becomes a multipart part, and the part is posted. The path is not checked for
        // existence here; a File object is created either way.
        return uploadImage(new File(path));
    }

    public static Observable<HttpBaseData<FileUploadEntity>> uploadImage(File file) {
        // Wraps the file as a form part named "myFile" that carries the file's own name and always
        // the media type image/jpg, whatever the extension. okhttp reads the file when the request
        // body is written, so a missing or unreadable file shows up as an error of the request,
        // not of this call.
        return uploadImage(MultipartBody.Part.createFormData("myFile", file.getName(),
                RequestBody.create(MediaType.parse("image/jpg"), file)));
    }

    public static Observable<HttpBaseData<FileUploadEntity>> uploadImage(MultipartBody.Part part) {
        // Accepts a ready-made part, so a caller can choose its own field name or media type. Both
        // other overloads end here, on the system base with the token.
        return service(ApiUrl.BASE_SYSTEM, true).uploadImage(part);
    }

    public static Observable<HttpBaseData<RecordsListEntity<MsgContent>>> getMsgList(int type, int page) {
        // Fixes the page size at 20; the caller gives only the message type and page number. For
        // example, getMsgList(1, 2) asks the service for type 1, page 2, size 20. Whether pages
        // start at 0 or 1 is up to the server.
        return service(ApiUrl.BASE_SYSTEM, true).getMsgList(type, page, 20);
    }

    public static Observable<HttpBaseData<String>> readMsg(String id) {
        // readMsg takes a message id, readTypeMsg the same int type as getMsgList, and readAllMsg
        // nothing. None of them refreshes getMsgCount, so a badge showing counts must ask for it
        // again.
        return service(ApiUrl.BASE_SYSTEM, true).readMsg(id);
    }

    public static Observable<HttpBaseData<String>> readAllMsg() {
        return service(ApiUrl.BASE_SYSTEM, true).readAllMsg();
    }

    public static Observable<HttpBaseData<String>> readTypeMsg(int type) {
        return service(ApiUrl.BASE_SYSTEM, true).readTypeMsg(type);
    }

    public static Observable<HttpBaseData<MsgCountEntity>> getMsgCount() {
        return service(ApiUrl.BASE_SYSTEM, true).getMsgCount();
    }

    // ---- business: user ----

    public static Observable<HttpBaseData<BaseUserInfo>> getUserInfo(String userId) {
        // This has the same name as the auth-base getUserInfo() but a different endpoint: it calls
        // getUserInfoById on the business base and returns BaseUserInfo, not UserInfo. Overloads
        // are picked by argument count, so dropping the userId argument changes the base, the
        // service method and the result type together.
        return service(ApiUrl.BASE_BUSINESS, true).getUserInfoById(userId);
    }

    public static Observable<HttpBaseData<UserCountEntity>> getUserNumInfo(String userId) {
        // From here to getWxAccessToken, every call is on the business base and passes true for
        // the token.
        return service(ApiUrl.BASE_BUSINESS, true).getUserNumInfo(userId);
    }

    public static Observable<HttpBaseData<String>> followUser(String userId) {
        // followUser and cancelFollow each take the other user's id and return only a String.
        // Nothing here tracks the current follow state, so the caller must pick which of the two
        // to send.
        return service(ApiUrl.BASE_BUSINESS, true).followUser(userId);
    }

    public static Observable<HttpBaseData<String>> cancelFollow(String userId) {
        return service(ApiUrl.BASE_BUSINESS, true).cancelFollow(userId);
    }

    public static Observable<HttpBaseData<RecordsListEntity<FollowUserEntity>>> getFollowUserList(String userId, int page, int size) {
        // getFollowUserList and getFollowMeList take the page size from the caller, unlike the
        // lists in this class that fix it at 20.
        return service(ApiUrl.BASE_BUSINESS, true).getFollowUserList(userId, page, size);
    }

    public static Observable<HttpBaseData<RecordsListEntity<FollowUserEntity>>> getFollowMeList(String userId, int page, int size) {
        return service(ApiUrl.BASE_BUSINESS, true).getFollowMeList(userId, page, size);
    }

    public static Observable<HttpBaseData<List<BaseUserInfo>>> homeRecommendDiseaseUser() {
        // The home recommendation calls take no arguments and return plain lists, not the paged
        // RecordsListEntity wrapper, so there is no page to advance.
        return service(ApiUrl.BASE_BUSINESS, true).homeRecommendDiseaseUser();
    }

    public static Observable<HttpBaseData<List<HomeReportRecommend>>> homeRecommendReport() {
        return service(ApiUrl.BASE_BUSINESS, true).homeRecommendReport();
    }

    public static Observable<HttpBaseData<List<MyDiseaseEntity>>> getMyDiseaseList(String userId) {
        return service(ApiUrl.BASE_BUSINESS, true).getMyDiseaseList(userId);
    }

    public static Observable<HttpBaseData<List<MyDiseaseEntity>>> getMyDiseaseList() {
        // This overload passes null as userId to the same service method that the explicit-id
        // overload above calls. getAllergyList, getFamilyDiseaseList and getMyMedicalRecordList
        // repeat the same pair of overloads.
        return service(ApiUrl.BASE_BUSINESS, true).getMyDiseaseList(null);
    }

    public static Observable<HttpBaseData<MyDiseaseEntity>> addMyDisease(String diseaseId, int type, String startTime, String endTime) {
        // type, startTime and endTime pass through unchanged. The date strings are not parsed or
        // checked here, so their format must match what the server expects.
        return service(ApiUrl.BASE_BUSINESS, true).addMyDisease(diseaseId, type, startTime, endTime);
    }

    public static Observable<HttpBaseData<String>> deleteMyDisease(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteMyDisease(id);
    }

    public static Observable<HttpBaseData<String>> setMyMainDisease(String id) {
        // Takes one id and returns only a String. A screen showing which disease is main must
        // reload getMyDiseaseList to see the change.
        return service(ApiUrl.BASE_BUSINESS, true).setMyMainDisease(id);
    }

    public static Observable<HttpBaseData<List<AllergyEntity>>> getAllergyList(String userId) {
        return service(ApiUrl.BASE_BUSINESS, true).getAllergyList(userId);
    }

    public static Observable<HttpBaseData<List<AllergyEntity>>> getAllergyList() {
        return service(ApiUrl.BASE_BUSINESS, true).getAllergyList(null);
    }

    public static Observable<HttpBaseData<AllergyEntity>> addAllergy(String allergyId) {
        // Takes the allergy item id and returns the created AllergyEntity. This is a different
        // type from the AllergyItem used by searchAllergy, addAllergyName and getRecommendAllergy.
        return service(ApiUrl.BASE_BUSINESS, true).addAllergy(allergyId);
    }

    public static Observable<HttpBaseData<String>> deleteAllergy(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteAllergy(id);
    }

    public static Observable<HttpBaseData<List<FamilyHistoryDiseaseEntity>>> getFamilyDiseaseList(String userId) {
        return service(ApiUrl.BASE_BUSINESS, true).getFamilyDiseaseList(userId);
    }

    public static Observable<HttpBaseData<List<FamilyHistoryDiseaseEntity>>> getFamilyDiseaseList() {
        return service(ApiUrl.BASE_BUSINESS, true).getFamilyDiseaseList(null);
    }

    public static Observable<HttpBaseData<FamilyHistoryDiseaseEntity>> addFamilyDisease(int family, String diseaseId, int isCure) {
        // family and isCure are ints sent as given. Their meanings are fixed by the server, and no
        // mapping is done here.
        return service(ApiUrl.BASE_BUSINESS, true).addFamilyDisease(family, diseaseId, isCure);
    }

    public static Observable<HttpBaseData<String>> deleteFamilyDisease(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteFamilyDisease(id);
    }

    public static Observable<HttpBaseData<List<PregnantEntity>>> getPregnantList() {
        return service(ApiUrl.BASE_BUSINESS, true).getPregnantList();
    }

    public static Observable<HttpBaseData<PregnantEntity>> addPregnant(String startTime, String endTime) {
        // Adds a period from two date strings. As with addMyDisease, the strings go through
        // without a check, and the created PregnantEntity comes back.
        return service(ApiUrl.BASE_BUSINESS, true).addPregnant(startTime, endTime);
    }

    public static Observable<HttpBaseData<String>> deletePregnant(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deletePregnant(id);
    }

    public static Observable<HttpBaseData<List<AllergyItem>>> searchAllergy(String keyWord) {
        // Returns every match in one list with no paging. An empty keyWord is sent as is.
        return service(ApiUrl.BASE_BUSINESS, true).searchAllergy(keyWord);
    }

    public static Observable<HttpBaseData<AllergyItem>> addAllergyName(String name) {
        // Creates a new name and returns it as an AllergyItem, the same type that search results
        // and recommendations use.
        return service(ApiUrl.BASE_BUSINESS, true).addAllergyName(name);
    }

    public static Observable<HttpBaseData<List<AllergyItem>>> getRecommendAllergy() {
        return service(ApiUrl.BASE_BUSINESS, true).getRecommendAllergy();
    }

    public static Observable<HttpBaseData<List<FollowMedicalEntity>>> getFollowMedicalList() {
        return service(ApiUrl.BASE_BUSINESS, true).getFollowMedicalList();
    }

    public static Observable<HttpBaseData<FollowMedicalEntity>> addFollowMedical(String diseaseId) {
        // addFollowMedical returns the new FollowMedicalEntity, while deleteFollowMedical returns
        // only a String.
        return service(ApiUrl.BASE_BUSINESS, true).addFollowMedical(diseaseId);
    }

    public static Observable<HttpBaseData<String>> deleteFollowMedical(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteFollowMedical(id);
    }

    public static Observable<HttpBaseData<RecordsListEntity<DiseaseNameEntity>>> searchMedicalName(String keyWord, int page) {
        // A paged name search with the page size fixed at 20. Unlike the plain-list searches
        // elsewhere, it returns a RecordsListEntity.
        return service(ApiUrl.BASE_BUSINESS, true).searchMedicalName(keyWord, page, 20);
    }

    // ---- medical record ----

    public static Observable<HttpBaseData<List<MyMedicalRecordEntity>>> getMyMedicalRecordList(String userId) {
        // Returns a plain list of MyMedicalRecordEntity. getCollectMedicalList returns the same
        // item type wrapped in a paged RecordsListEntity.
        return service(ApiUrl.BASE_BUSINESS, true).getMyMedicalRecordList(userId);
    }

    public static Observable<HttpBaseData<List<MyMedicalRecordEntity>>> getMyMedicalRecordList() {
        return service(ApiUrl.BASE_BUSINESS, true).getMyMedicalRecordList(null);
    }

    public static Observable<HttpBaseData<MedicalInfoEntity>> getMedicalInfo(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).getMedicalInfo(id);
    }

    public static Observable<HttpBaseData<MedicalAddedEntity>> addMedical(HashMap<String, Object> params) {
        // Sends a free-form map, so keys and value types get no compile-time check. A misspelt key
        // is caught, if at all, only by the server. The result is MedicalAddedEntity.
        return service(ApiUrl.BASE_BUSINESS, true).addMedical(params);
    }

    public static Observable<HttpBaseData<MedicalAddedEntity>> addMedicalOtherInfo(String id, HashMap<String, Object> params) {
        // Takes the record id apart from the map and returns the same MedicalAddedEntity type as
        // addMedical.
        return service(ApiUrl.BASE_BUSINESS, true).addMedicalOtherInfo(id, params);
    }

    public static Observable<HttpBaseData<String>> deleteMedical(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteMedical(id);
    }

    public static Observable<HttpBaseData<String>> collectCase(String caseId, boolean collect) {
        // collectCase, zanCase and caiCase share one shape, a case id plus a boolean, so one
        // method both sets and clears a mark depending on the flag.
        return service(ApiUrl.BASE_BUSINESS, true).collectCase(caseId, collect);
    }

    public static Observable<HttpBaseData<String>> zanCase(String caseId, boolean zan) {
        return service(ApiUrl.BASE_BUSINESS, true).zanCase(caseId, zan);
    }

    public static Observable<HttpBaseData<String>> caiCase(String caseId, boolean cai) {
        return service(ApiUrl.BASE_BUSINESS, true).caiCase(caseId, cai);
    }

    public static Observable<HttpBaseData<RecordsListEntity<MyMedicalRecordEntity>>> getCollectMedicalList(String userId, int page) {
        // Returns a user's collected records with the page size fixed at 20.
        return service(ApiUrl.BASE_BUSINESS, true).getCollectMedicalList(userId, page, 20);
    }

    public static Observable<HttpBaseData<MedicalInformationEntity>> getMedicalInformation(String id) {
        // getMedicalInformation reads a MedicalInformationEntity by id, saveInformation sends a
        // whole one back, and deleteInformation removes one by id.
        return service(ApiUrl.BASE_BUSINESS, true).getMedicalInformation(id);
    }

    public static Observable<HttpBaseData<String>> saveInformation(MedicalInformationEntity entity) {
        return service(ApiUrl.BASE_BUSINESS, true).saveInformation(entity);
    }

    public static Observable<HttpBaseData<String>> deleteInformation(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteInformation(id);
    }

    public static Observable<HttpBaseData<List<HospitalEntity>>> searchHospital(String keyWord) {
        // searchHospital returns a plain list. searchHospitalizationReason returns a
        // SearchTreatReasonResult, the same type as searchTreatReason.
        return service(ApiUrl.BASE_BUSINESS, true).searchHospital(keyWord);
    }

    public static Observable<HttpBaseData<SearchTreatReasonResult>> searchHospitalizationReason(String keyWord) {
        return service(ApiUrl.BASE_BUSINESS, true).searchHospitalizationReason(keyWord);
    }

    public static Observable<HttpBaseData<RecommendHospitalizationEntity>> getRecommendHospitalizationReason(String diseaseId) {
        // This recommendation is keyed by diseaseId, while getRecommendAdditional below is keyed
        // by caseId.
        return service(ApiUrl.BASE_BUSINESS, true).getRecommendHospitalizationReason(diseaseId);
    }

    public static Observable<HttpBaseData<List<MedicalAdditionalEntity>>> getMedicalAdditional(String caseId) {
        return service(ApiUrl.BASE_BUSINESS, true).getMedicalAdditional(caseId);
    }

    public static Observable<HttpBaseData<AdditionalEntity>> addAdditionalToMedical(String caseId, String additionalId) {
        // Adds one item to a record by its two ids and returns the AdditionalEntity.
        // addAdditionalListToMedical adds many in one call.
        return service(ApiUrl.BASE_BUSINESS, true).addAdditionalToMedical(caseId, additionalId);
    }

    public static Observable<HttpBaseData<String>> addAdditionalListToMedical(ListEntity<MedicalAdditionalEntity> list, String caseId) {
        // This method takes the list first and caseId second, but the service method takes caseId
        // first. The swap happens only here, so callers must follow this method's order, not the
        // service's.
        return service(ApiUrl.BASE_BUSINESS, true).addAdditionalListToMedical(caseId, list);
    }

    public static Observable<HttpBaseData<String>> deleteAdditional(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteAdditional(id);
    }

    public static Observable<HttpBaseData<List<AdditionalEntity>>> searchAdditional(String diseaseId, String keyWord) {
        // A search scoped by diseaseId and keyWord that returns a plain list. addAdditional takes
        // the same diseaseId together with the new text.
        return service(ApiUrl.BASE_BUSINESS, true).searchAdditional(diseaseId, keyWord);
    }

    public static Observable<HttpBaseData<AdditionalEntity>> addAdditional(String diseaseId, String infoAdd) {
        return service(ApiUrl.BASE_BUSINESS, true).addAdditional(diseaseId, infoAdd);
    }

    public static Observable<HttpBaseData<RecommendAdditionalEntity>> getRecommendAdditional(String caseId) {
        return service(ApiUrl.BASE_BUSINESS, true).getRecommendAdditional(caseId);
    }

    // ---- symptom ----

    public static Observable<HttpBaseData<List<MedicalSymptomEntity>>> getMedicalSymptom(String caseId) {
        // getMedicalSymptom and getHistorySymptom both take a caseId and return the same list
        // type; only the endpoint differs.
        return service(ApiUrl.BASE_BUSINESS, true).getMedicalSymptom(caseId);
    }

    public static Observable<HttpBaseData<List<MedicalSymptomEntity>>> getHistorySymptom(String caseId) {
        return service(ApiUrl.BASE_BUSINESS, true).getHistorySymptom(caseId);
    }

    public static Observable<HttpBaseData<MedicalSymptomEntity>> addSymptomToMedical(String caseId, String symptomId) {
        return service(ApiUrl.BASE_BUSINESS, true).addSymptomToMedical(caseId, symptomId);
    }

    public static Observable<HttpBaseData<String>> addSymptomListToMedical(ListEntity<MedicalSymptomEntity> list, String caseId) {
        // As in addAdditionalListToMedical, the list comes first here and caseId comes first in
        // the service call.
        return service(ApiUrl.BASE_BUSINESS, true).addSymptomListToMedical(caseId, list);
    }

    public static Observable<HttpBaseData<String>> deleteSymptom(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteSymptom(id);
    }

    public static Observable<HttpBaseData<List<SymptomData>>> getAllSymptomList(String caseId, String date) {
        // The date string passes through unchanged. updateSymptomData later sends an edited list
        // of the same SymptomData type back.
        return service(ApiUrl.BASE_BUSINESS, true).getAllSymptomList(caseId, date);
    }

    public static Observable<HttpBaseData<String>> updateSymptomData(ListEntity<SymptomData> list) {
        return service(ApiUrl.BASE_BUSINESS, true).updateSymptomData(list);
    }

    public static Observable<HttpBaseData<List<SymptomData>>> getSymptomData(String patientSymptomId, int type, int day, int size) {
        // Has the same id, type, day and size shape as getAssayItemHistoryData, all passed through
        // unchanged. How type and day select a range is decided by the server.
        return service(ApiUrl.BASE_BUSINESS, true).getSymptomData(patientSymptomId, type, day, size);
    }

    public static Observable<HttpBaseData<String>> deleteSymptomHistoryData(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteSymptomHistoryData(id);
    }

    public static Observable<HttpBaseData<String>> notUpdateSymptom(String patientSymptomId) {
        // notUpdateSymptom and revertUpdateSymptom take the same patientSymptomId and return only
        // a String.
        return service(ApiUrl.BASE_BUSINESS, true).notUpdateSymptom(patientSymptomId);
    }

    public static Observable<HttpBaseData<String>> revertUpdateSymptom(String patientSymptomId) {
        return service(ApiUrl.BASE_BUSINESS, true).revertUpdateSymptom(patientSymptomId);
    }

    public static Observable<HttpBaseData<MethodFromSymptomEntity>> getMethodFromSymptom(String patientSymptomId) {
        // Returns a MethodFromSymptomEntity. addMethodForSymptom sends a list of MethodFromSymptom
        // items back under a caseSymptomId.
        return service(ApiUrl.BASE_BUSINESS, true).getMethodFromSymptom(patientSymptomId);
    }

    public static Observable<HttpBaseData<String>> addMethodForSymptom(String caseSymptomId, ListEntity<MethodFromSymptom> list, int type) {
        // Parameters arrive as caseSymptomId, list, type, but the service gets caseSymptomId,
        // type, list. When adding a parameter, keep both orders in step.
        return service(ApiUrl.BASE_BUSINESS, true).addMethodForSymptom(caseSymptomId, type, list);
    }

    public static Observable<HttpBaseData<List<SymptomEntity>>> searchSymptom(String diseaseId, String keyWord) {
        // searchSymptom is narrowed by diseaseId, while addSymptom creates a name on its own
        // without a disease id.
        return service(ApiUrl.BASE_BUSINESS, true).searchSymptom(diseaseId, keyWord);
    }

    public static Observable<HttpBaseData<SymptomEntity>> addSymptom(String symptomName) {
        return service(ApiUrl.BASE_BUSINESS, true).addSymptom(symptomName);
    }

    public static Observable<HttpBaseData<RecommendSymptomEntity>> getRecommendSymptom(String diseaseId) {
        return service(ApiUrl.BASE_BUSINESS, true).getRecommendSymptom(diseaseId);
    }

    // ---- treatment ----

    public static Observable<HttpBaseData<String>> addOrUpdateTreatMethod(TreatMethodEntity entity) {
        // One call serves both adding and updating and takes the whole TreatMethodEntity. Which
        // case applies is not decided here.
        return service(ApiUrl.BASE_BUSINESS, true).addOrUpdateTreatMethod(entity);
    }

    public static Observable<HttpBaseData<TreatMethodEntity>> getTreatMethodInfo(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).getTreatMethodInfo(id);
    }

    public static Observable<HttpBaseData<String>> deleteTreatMethod(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteTreatMethod(id);
    }

    public static Observable<HttpBaseData<MethodAssessmentEntity>> getMethodAssessment(String id) {
        // getMethodAssessment reads by id, addAssessmentData posts a whole MethodAssessmentEntity,
        // and deleteMethodAssessment removes by id.
        return service(ApiUrl.BASE_BUSINESS, true).getMethodAssessment(id);
    }

    public static Observable<HttpBaseData<String>> addAssessmentData(MethodAssessmentEntity entity) {
        return service(ApiUrl.BASE_BUSINESS, true).addAssessmentData(entity);
    }

    public static Observable<HttpBaseData<String>> deleteMethodAssessment(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteMethodAssessment(id);
    }

    public static Observable<HttpBaseData<List<TreatMethodNameEntity>>> searchTreatMethod(String keyWord) {
        // searchTreatMethod returns a plain list of names, while searchTreatMethodWithMine returns
        // a SearchMethodResult. Both take only the keyword.
        return service(ApiUrl.BASE_BUSINESS, true).searchTreatMethod(keyWord);
    }

    public static Observable<HttpBaseData<SearchMethodResult>> searchTreatMethodWithMine(String keyWord) {
        return service(ApiUrl.BASE_BUSINESS, true).searchTreatMethodWithMine(keyWord);
    }

    public static Observable<HttpBaseData<TreatMethodNameEntity>> addTreatMethodName(String treatmentName) {
        return service(ApiUrl.BASE_BUSINESS, true).addTreatMethodName(treatmentName);
    }

    public static Observable<HttpBaseData<RecommendTreatMethodEntity>> getRecommendTreatMethod(String diseaseId) {
        return service(ApiUrl.BASE_BUSINESS, true).getRecommendTreatMethod(diseaseId);
    }

    public static Observable<HttpBaseData<RecommendMethodEntity>> getRecommendMethod(String symptomId, int type) {
        // Unlike the other recommendation calls, this one is keyed by symptomId plus an int type.
        return service(ApiUrl.BASE_BUSINESS, true).getRecommendMethod(symptomId, type);
    }

    public static Observable<HttpBaseData<SearchTreatReasonResult>> searchTreatReason(String keyWord) {
        return service(ApiUrl.BASE_BUSINESS, true).searchTreatReason(keyWord);
    }

    public static Observable<HttpBaseData<RecommendTreatReasonEntity>> getRecommendTreatReason(String diseaseId) {
        return service(ApiUrl.BASE_BUSINESS, true).getRecommendTreatReason(diseaseId);
    }

    public static Observable<HttpBaseData<PurposeEntity>> addPurpose(String name) {
        // Creates a name and returns a PurposeEntity. getRecommendEffect is keyed by treatmentId,
        // while searchEffect takes only a keyword.
        return service(ApiUrl.BASE_BUSINESS, true).addPurpose(name);
    }

    public static Observable<HttpBaseData<SearchEffectResult>> searchEffect(String keyWord) {
        return service(ApiUrl.BASE_BUSINESS, true).searchEffect(keyWord);
    }

    public static Observable<HttpBaseData<RecommendEffectEntity>> getRecommendEffect(String treatmentId) {
        return service(ApiUrl.BASE_BUSINESS, true).getRecommendEffect(treatmentId);
    }

    // ---- assay ----

    public static Observable<HttpBaseData<ListEntity<AssayResultEntity>>> getAssayItems() {
        // Returns the items wrapped in ListEntity rather than a plain List, unlike most list calls
        // here.
        return service(ApiUrl.BASE_BUSINESS, true).getAssayItems();
    }

    public static Observable<HttpBaseData<AssayResultEntity>> addAssayItem(AssayResultEntity entity) {
        // addAssayItem returns the stored entity. addAssayResult takes an id plus an entity and
        // returns only a String. updateAssayItemData takes an id and returns the updated entity.
        return service(ApiUrl.BASE_BUSINESS, true).addAssayItem(entity);
    }

    public static Observable<HttpBaseData<String>> deleteAssayItemData(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteAssayItemData(id);
    }

    public static Observable<HttpBaseData<String>> addAssayResult(String id, AssayResultEntity entity) {
        return service(ApiUrl.BASE_BUSINESS, true).addAssayResult(id, entity);
    }

    public static Observable<HttpBaseData<AssayResultEntity>> updateAssayItemData(String id, AssayResultEntity entity) {
        return service(ApiUrl.BASE_BUSINESS, true).updateAssayItemData(id, entity);
    }

    public static Observable<HttpBaseData<List<AssayResultEntity>>> getAssayItemHistoryData(String assayItemId, int type, int day, int size) {
        // Has the same id, type, day and size shape as getSymptomData, all passed through
        // unchanged.
        return service(ApiUrl.BASE_BUSINESS, true).getAssayItemHistoryData(assayItemId, type, day, size);
    }

    public static Observable<HttpBaseData<String>> deleteAssayItemHistoryData(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteAssayItemHistoryData(id);
    }

    public static Observable<HttpBaseData<List<AssayNameEntity>>> searchAssayName(String keyWord) {
        // searchAssayName and addAssayName follow the other name lookups: a keyword search that
        // returns a list and a create call that returns one entry.
        return service(ApiUrl.BASE_BUSINESS, true).searchAssayName(keyWord);
    }

    public static Observable<HttpBaseData<AssayNameEntity>> addAssayName(String assayName) {
        return service(ApiUrl.BASE_BUSINESS, true).addAssayName(assayName);
    }

    public static Observable<HttpBaseData<RecommendTypeEntity>> getRecommendByType(String diseaseId, int type) {
        // A generic recommendation by diseaseId with an int type selector. The accepted type
        // values are not listed or checked here.
        return service(ApiUrl.BASE_BUSINESS, true).getRecommendByType(diseaseId, type);
    }

    // ---- report ----

    public static Observable<HttpBaseData<MedicalInfoEntity>> getMedicalReportDetail(String userId, String caseId) {
        // Both report detail calls take userId and caseId together and return different entity
        // types for the same case.
        return service(ApiUrl.BASE_BUSINESS, true).getMedicalReportDetail(userId, caseId);
    }

    public static Observable<HttpBaseData<MedicalReportTreatment>> getMedicalReportTreatment(String userId, String caseId) {
        return service(ApiUrl.BASE_BUSINESS, true).getMedicalReportTreatment(userId, caseId);
    }

    public static Observable<HttpBaseData<List<ReportAssayData>>> getReportAssayItemData(String startTime, String endTime, String userId) {
        // The date-range reports pass startTime, endTime and an id through unchanged. The assay
        // and moon reports are keyed by userId, the purpose and symptom reports by caseId.
        return service(ApiUrl.BASE_BUSINESS, true).getReportAssayItemData(startTime, endTime, userId);
    }

    public static Observable<HttpBaseData<List<ReportMoonData>>> getReportMoonData(String startTime, String endTime, String userId) {
        return service(ApiUrl.BASE_BUSINESS, true).getReportMoonData(startTime, endTime, userId);
    }

    public static Observable<HttpBaseData<List<ReportPurposeData>>> getReportPurposeData(String startTime, String endTime, String caseId) {
        return service(ApiUrl.BASE_BUSINESS, true).getReportPurposeData(startTime, endTime, caseId);
    }

    public static Observable<HttpBaseData<List<ReportSymptomData>>> getReportSymptomData(String startTime, String endTime, String caseId) {
        return service(ApiUrl.BASE_BUSINESS, true).getReportSymptomData(startTime, endTime, caseId);
    }

    // ---- community ----

    public static Observable<HttpBaseData<HomeDynamic>> getFriendCircle(int page) {
        // Fixes the page size at 20 and returns a HomeDynamic rather than a paged
        // RecordsListEntity.
        return service(ApiUrl.BASE_BUSINESS, true).getFriendCircle(page, 20);
    }

    public static Observable<HttpBaseData<String>> publishDynamic(DynamicEntity dynamic) {
        // Posts a DynamicEntity, the same type that getPersonalCircle returns in its pages, and
        // gets back only a String.
        return service(ApiUrl.BASE_BUSINESS, true).publishDynamic(dynamic);
    }

    public static Observable<HttpBaseData<RecordsListEntity<DynamicEntity>>> getPersonalCircle(String userId, int page) {
        return service(ApiUrl.BASE_BUSINESS, true).getPersonalCircle(userId, page, 20);
    }

    public static Observable<HttpBaseData<ZanEntity>> zanDynamic(String id) {
        // zanDynamic returns a ZanEntity, while cancelZanDynamic returns only a String.
        // zanFollowDynamic and deleteZanFollowDynamic follow the same pattern.
        return service(ApiUrl.BASE_BUSINESS, true).zanDynamic(id);
    }

    public static Observable<HttpBaseData<String>> cancelZanDynamic(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).cancelZanDynamic(id);
    }

    public static Observable<HttpBaseData<CommentEntity>> comment(int type, String targetId, String toUserId, String content) {
        // comment and getCommentList both take an int type together with targetId. The list call
        // fixes the page size at 20.
        return service(ApiUrl.BASE_BUSINESS, true).comment(type, targetId, toUserId, content);
    }

    public static Observable<HttpBaseData<RecordsListEntity<CommentEntity>>> getCommentList(int type, String targetId, int page) {
        return service(ApiUrl.BASE_BUSINESS, true).getCommentList(type, targetId, page, 20);
    }

    public static Observable<HttpBaseData<String>> zanComment(String id, boolean zan) {
        // Comments use one boolean flag to like or unlike, whereas dynamics have separate zan and
        // cancel calls.
        return service(ApiUrl.BASE_BUSINESS, true).zanComment(id, zan);
    }

    public static Observable<HttpBaseData<RecordsListEntity<FollowDynamicEntity>>> getFollowDynamic(int page, int size) {
        // Here the caller supplies the page size, but getPersonalDynamicList below fixes it at 20,
        // though both return pages of FollowDynamicEntity.
        return service(ApiUrl.BASE_BUSINESS, true).getFollowDynamic(page, size);
    }

    public static Observable<HttpBaseData<RecordsListEntity<FollowDynamicEntity>>> getPersonalDynamicList(String userId, int page) {
        return service(ApiUrl.BASE_BUSINESS, true).getPersonalDynamicList(userId, page, 20);
    }

    public static Observable<HttpBaseData<FollowDynamicEntity>> getDynamicDetail(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).getDynamicDetail(id);
    }

    public static Observable<HttpBaseData<ZanEntity>> zanFollowDynamic(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).zanFollowDynamic(id);
    }

    public static Observable<HttpBaseData<String>> deleteZanFollowDynamic(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteZanFollowDynamic(id);
    }

    public static Observable<HttpBaseData<CommunicateRecommendEntity>> getCommunicateRecommend(int page) {
        return service(ApiUrl.BASE_BUSINESS, true).getCommunicateRecommend(page, 20);
    }

    public static Observable<HttpBaseData<RecordsListEntity<ColumnListEntity>>> getRecommendColumn() {
        // Takes no page yet still returns a RecordsListEntity.
        return service(ApiUrl.BASE_BUSINESS, true).getRecommendColumn();
    }

    public static Observable<HttpBaseData<RecordsListEntity<ColumnListEntity>>> getFollowColumnList(String userId, int page, int size) {
        return service(ApiUrl.BASE_BUSINESS, true).getFollowColumnList(userId, page, size);
    }

    public static Observable<HttpBaseData<RecordsListEntity<TopicEntity>>> getTopicList(int page) {
        return service(ApiUrl.BASE_BUSINESS, true).getTopicList(page, 20);
    }

    public static Observable<HttpBaseData<Object>> addTopic() {
        // Takes no arguments and returns HttpBaseData<Object>, so callers get an untyped data
        // field and must cast it themselves.
        return service(ApiUrl.BASE_BUSINESS, true).addTopic();
    }

    public static Observable<HttpBaseData<TopicInfoEntity>> getTopicInfo(String topicId) {
        return service(ApiUrl.BASE_BUSINESS, true).getTopicInfo(topicId);
    }

    public static Observable<HttpBaseData<String>> followTopic(String topicId) {
        // followTopic and cancelFollowTopic take the same topic id and return only a String, so
        // the follow state is not tracked here.
        return service(ApiUrl.BASE_BUSINESS, true).followTopic(topicId);
    }

    public static Observable<HttpBaseData<String>> cancelFollowTopic(String topicId) {
        return service(ApiUrl.BASE_BUSINESS, true).cancelFollowTopic(topicId);
    }

    public static Observable<HttpBaseData<RecordsListEntity<FollowTopicEntity>>> getFollowTopicList(String userId, int page, int size) {
        return service(ApiUrl.BASE_BUSINESS, true).getFollowTopicList(userId, page, size);
    }

    public static Observable<HttpBaseData<RecordsListEntity<ArticleEntity>>> getTopicCommentList(String topicId, int page, int size) {
        // The topic comment and essence lists share their signature and result type; only the
        // endpoint differs.
        return service(ApiUrl.BASE_BUSINESS, true).getTopicCommentList(topicId, page, size);
    }

    public static Observable<HttpBaseData<RecordsListEntity<ArticleEntity>>> getTopicEssenceList(String topicId, int page, int size) {
        return service(ApiUrl.BASE_BUSINESS, true).getTopicEssenceList(topicId, page, size);
    }

    public static Observable<HttpBaseData<RecordsListEntity<ArticleEntity>>> getArticleList(int page, int size) {
        // This two-argument overload calls the service's getDraftList, while the three-argument
        // overload with userId calls getArticleList. Choosing an overload by argument count
        // therefore chooses between the two endpoints.
        return service(ApiUrl.BASE_BUSINESS, true).getDraftList(page, size);
    }

    public static Observable<HttpBaseData<RecordsListEntity<ArticleEntity>>> getArticleList(String userId, int page, int size) {
        return service(ApiUrl.BASE_BUSINESS, true).getArticleList(userId, page, size);
    }

    public static Observable<HttpBaseData<RecordsListEntity<ArticleEntity>>> getCollectArticleList(String userId, int page, int size) {
        return service(ApiUrl.BASE_BUSINESS, true).getCollectArticleList(userId, page, size);
    }

    public static Observable<HttpBaseData<ArticleDetailEntity>> getArticleDetail(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).getArticleDetail(id);
    }

    public static Observable<HttpBaseData<EditArticleEntity>> saveArticle(EditArticleEntity entity) {
        // saveArticle and updateArticle each send an EditArticleEntity and return one.
        // publishArticle takes only the article id.
        return service(ApiUrl.BASE_BUSINESS, true).saveArticle(entity);
    }

    public static Observable<HttpBaseData<EditArticleEntity>> updateArticle(EditArticleEntity entity) {
        return service(ApiUrl.BASE_BUSINESS, true).updateArticle(entity);
    }

    public static Observable<HttpBaseData<EditArticleEntity>> publishArticle(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).publishArticle(id);
    }

    public static Observable<HttpBaseData<String>> deleteArticle(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).deleteArticle(id);
    }

    public static Observable<HttpBaseData<String>> zanArticle(String id, boolean zan) {
        // zanArticle, caiArticle and collectArticle use the same id-plus-boolean shape as the case
        // marks.
        return service(ApiUrl.BASE_BUSINESS, true).zanArticle(id, zan);
    }

    public static Observable<HttpBaseData<String>> caiArticle(String id, boolean cai) {
        return service(ApiUrl.BASE_BUSINESS, true).caiArticle(id, cai);
    }

    public static Observable<HttpBaseData<String>> collectArticle(String id, boolean collect) {
        return service(ApiUrl.BASE_BUSINESS, true).collectArticle(id, collect);
    }

    // ---- course ----

    public static Observable<HttpBaseData<List<CourseEntity>>> getRecentLearnRecord() {
        // getRecentLearnRecord returns a plain list. cleanLearnRecord takes no id and returns only
        // a String.
        return service(ApiUrl.BASE_BUSINESS, true).getRecentLearnRecord();
    }

    public static Observable<HttpBaseData<String>> cleanLearnRecord() {
        return service(ApiUrl.BASE_BUSINESS, true).cleanLearnRecord();
    }

    /**
     * AudioPlayHelper calls this as a bare statement, so it sends itself (on io) and ignores the
     * answer.
     */
    public static void updateProgress(String courseId, String subCourseId, int progress) {
        // The Disposable from subscribe is dropped, so this request cannot be cancelled. The
        // success data is discarded, and errors go to printStackTrace without being passed on to
        // the caller.
        service(ApiUrl.BASE_BUSINESS, true).updateProgress(courseId, subCourseId, progress)
                .subscribeOn(Schedulers.io())
                .subscribe(data -> {
                }, Throwable::printStackTrace);
    }

    public static Observable<HttpBaseData<RecordsListEntity<CourseEntity>>> getRecommendCourse(int page) {
        // Recommended courses come with the page size fixed at 20, inside a RecordsListEntity.
        return service(ApiUrl.BASE_BUSINESS, true).getRecommendCourse(page, 20);
    }

    public static Observable<HttpBaseData<List<CourseEntity>>> getBoughtCourses() {
        return service(ApiUrl.BASE_BUSINESS, true).getBoughtCourses();
    }

    public static Observable<HttpBaseData<CourseDetailEntity>> getCourseDetailInfo(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).getCourseDetailInfo(id);
    }

    public static Observable<HttpBaseData<SubCourseDetailEntity>> getSubCourseDetail(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).getSubCourseDetail(id);
    }

    public static Observable<HttpBaseData<String>> collectCourse(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).collectCourse(id);
    }

    public static Observable<HttpBaseData<String>> cancelCollectCourse(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).cancelCollectCourse(id);
    }

    public static Observable<HttpBaseData<List<CourseEntity>>> getCollectCourseList(int page) {
        // Takes a page with size 20 but returns a plain List, not a RecordsListEntity, so the
        // result carries no paging metadata.
        return service(ApiUrl.BASE_BUSINESS, true).getCollectCourseList(page, 20);
    }

    public static Observable<HttpBaseData<RecordsListEntity<CourseEntity>>> getCreateCourseList(int page) {
        return service(ApiUrl.BASE_BUSINESS, true).getCreateCourseList(page, 20);
    }

    public static Observable<HttpBaseData<RecordsListEntity<CourseEntity>>> getUserCourseListPath(String userId, int page) {
        return service(ApiUrl.BASE_BUSINESS, true).getUserCourseListPath(userId, page, 20);
    }

    // ---- bills, wallet ----

    public static Observable<HttpBaseData<String>> createCourseBill(String courseId, BigDecimal amount, int payType) {
        // Passes the BigDecimal amount unchanged, so no rounding or scale change happens here.
        // payType is an int chosen by the caller, and only a String comes back.
        return service(ApiUrl.BASE_BUSINESS, true).createCourseBill(courseId, amount, payType);
    }

    public static Observable<HttpBaseData<String>> createMedicalBill(String caseId, BigDecimal amount, int payType) {
        return service(ApiUrl.BASE_BUSINESS, true).createMedicalBill(caseId, amount, payType);
    }

    public static Observable<HttpBaseData<List<CollectionAccount>>> getCollectionAccountList() {
        return service(ApiUrl.BASE_BUSINESS, true).getCollectionAccountList();
    }

    public static Observable<HttpBaseData<CollectionData>> applyCashOut(String accountId, BigDecimal amount, int bankType) {
        // Sends an account id, a BigDecimal amount and an int bankType, all unchanged, and gets
        // back CollectionData.
        return service(ApiUrl.BASE_BUSINESS, true).applyCashOut(accountId, amount, bankType);
    }

    public static Observable<HttpBaseData<WalletEntity>> getWalletInfo() {
        return service(ApiUrl.BASE_BUSINESS, true).getWalletInfo();
    }

    public static Observable<HttpBaseData<RecordsListEntity<BillEntity>>> getBillList(int page) {
        return service(ApiUrl.BASE_BUSINESS, true).getBillList(page, 20);
    }

    public static Observable<HttpBaseData<String>> updatePercent(int percent) {
        // Sends an int percent as given. No range is enforced here.
        return service(ApiUrl.BASE_BUSINESS, true).updatePercent(percent);
    }

    // ---- search ----

    public static Observable<HttpBaseData<DiseaseClassInfo>> getDiseaseClassInfo(String id) {
        // getDiseaseClassInfo and getDiseaseUserCount take the same id and return different entity
        // types.
        return service(ApiUrl.BASE_BUSINESS, true).getDiseaseClassInfo(id);
    }

    public static Observable<HttpBaseData<DiseaseUserCount>> getDiseaseUserCount(String id) {
        return service(ApiUrl.BASE_BUSINESS, true).getDiseaseUserCount(id);
    }

    /** type: class, age, sex, cure, symptom or treat. */
    public static Observable<HttpBaseData<List<DiseaseReportEntity>>> getDiseaseReportCount(String id, String type) {
        // The type string is sent as given, so a value outside the listed ones is not rejected
        // here.
        return service(ApiUrl.BASE_BUSINESS, true).getDiseaseReportCount(id, type);
    }

    public static Observable<HttpBaseData<RecordsListEntity<MedicalInfoEntity>>> searchMedical(String keyWord, int page, int size) {
        // The search methods here all take keyWord, page and size from the caller and return
        // RecordsListEntity pages, each with a different item type.
        return service(ApiUrl.BASE_BUSINESS, true).searchMedical(keyWord, page, size);
    }

    public static Observable<HttpBaseData<RecordsListEntity<BaseUserInfo>>> searchUser(String keyWord, int page, int size) {
        return service(ApiUrl.BASE_BUSINESS, true).searchUser(keyWord, page, size);
    }

    public static Observable<HttpBaseData<RecordsListEntity<DiseaseClassInfo>>> searchDiseaseReport(String keyWord, int page, int size) {
        return service(ApiUrl.BASE_BUSINESS, true).searchDiseaseReport(keyWord, page, size);
    }

    public static Observable<HttpBaseData<RecordsListEntity<CourseDetailEntity>>> searchCourse(String keyWord, int page, int size) {
        return service(ApiUrl.BASE_BUSINESS, true).searchCourse(keyWord, page, size);
    }

    // ---- WeChat sign-in: WeChat's own API, so the app token is not sent ----

    public static Observable<WXAuthResult> getWxAccessToken(String code) {
        // Unlike every other method here, the result is WXAuthResult itself, not wrapped in
        // HttpBaseData. Besides the caller's code, three fixed strings are sent, the last being
        // the grant type "authorization_code".
        return service(ApiUrl.BASE_WX, false)
                .getWxAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code");
    }
}
