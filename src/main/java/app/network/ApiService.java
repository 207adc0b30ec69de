package app.network;

import app.model.ApiResponse;
import app.typed.c_2;
import h.x.e_2;
import h.x.f_2;
import h.x.o;

/**
 * Paths are relative to the base URL set in ApiClient. Ids and offsets are sent as strings. Every
 * call returns the same ApiResponse type.
 */
public interface ApiService {
    @e_2
    @o("Frames/postdata/format/json")
    c_2<ApiResponse> getFrames(@h.x.c_2("category_id") String category_id, @h.x.c_2("offset") String offset);

    @o("Bland_list/postdata/format/json")
    @e_2
    c_2<ApiResponse> getBlandList(@h.x.c_2("offset") String offset);

    @f_2("Category_list/postdata/format/json")
    c_2<ApiResponse> getCategoryList();

    @f_2("Trending_cate_list/postdata/format/json")
    c_2<ApiResponse> getTrendingCategories();

    @o("smiley_list/postdata/format/json")
    @e_2
    c_2<ApiResponse> getSmileyList(@h.x.c_2("offset") String offset);

    @f_2("DashboardAlert/postdata/format/json")
    c_2<ApiResponse> getDashboardAlert();

    @f_2("Version/postdata/format/json")
    c_2<ApiResponse> getVersion();

    @f_2("Package/postdata/format/json")
    c_2<ApiResponse> getPackage();

}
