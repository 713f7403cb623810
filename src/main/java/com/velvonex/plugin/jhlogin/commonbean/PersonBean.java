/*
 * Wraps a list of remembered accounts, each a name and password pair. The list is null until
 * setPerson is called. setPerson stores the caller's list object itself, so later changes to that
 * list show through getPerson.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import java.util.List;

/**
 * 登录过的帐号列表，以 json 存在 USER_ALL 下
 */
public class PersonBean {
    private List<PersonEntity> person;

    public List<PersonEntity> getPerson() {
        return person;
    }

    public void setPerson(List<PersonEntity> person) {
        this.person = person;
    }

    public static class PersonEntity {
        private String name;
        private String password;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
