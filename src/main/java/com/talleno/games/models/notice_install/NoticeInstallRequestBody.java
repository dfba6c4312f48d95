/*
 * The body of an install notice; Gson writes the field as the key package_name.
 */
package com.talleno.games.models.notice_install;

public class NoticeInstallRequestBody {

    private String package_name;

    public NoticeInstallRequestBody(String package_name) {
        this.package_name = package_name;
    }
}
