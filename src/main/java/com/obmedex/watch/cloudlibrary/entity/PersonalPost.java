/*
 * Request body that sends a Personal profile together with the ProductInfo of the sender. Only the
 * profile has a getter.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class PersonalPost {
    private Personal data;
    private ProductInfo info;

    public PersonalPost(Personal personalData, ProductInfo productInfo) {
        this.data = personalData;
        this.info = productInfo;
    }

    public Personal getData() {
        return data;
    }
}
