// Stand-in for the carrier gateway SDK: receives the JSON reply of a pre-mobile request.
package cn.com.chinatelecom.gateway.lib;

public interface PreCodeListener {
    void onResult(String json);
}
