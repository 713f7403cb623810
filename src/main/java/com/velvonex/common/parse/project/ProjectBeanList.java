/*
 * Deserialization target for the SDK config: a list of named project entries, one channel class
 * name and a list of plugin class names, each null when the file omits it.
 */
package com.velvonex.common.parse.project;

import java.util.List;

/**
 * SDK 配置文件（velvonex_sdk_config.json）的内容：各个 project 的名称与类名，渠道类名，插件类名
 */
public class ProjectBeanList {
    private List<ProjectBean> project;
    private String channel;
    private List<String> plugin;

    public List<ProjectBean> getProject() {
        return project;
    }

    public String getChannel() {
        return channel;
    }

    public List<String> getPlugin() {
        return plugin;
    }

    /**
     * One entry: the name that ProjectManager.getProject() matches, and the class it creates for
     * that name.
     */
    public static class ProjectBean {
        /**
         * name	String	project 名称，ChannelApi 取的是 "project"
         * className	String	project 的完整类名
         */
        private String name;
        private String className;

        public String getName() {
            return name;
        }

        public String getClassName() {
            return className;
        }
    }
}
