package com.tellalin.fan.entity.user;

import java.io.Serializable;

public class UserType implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
