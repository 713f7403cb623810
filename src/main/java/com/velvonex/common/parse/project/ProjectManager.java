/*
 * Reads the SDK config once, in the private constructor of the lazily created singleton, and keeps
 * the parsed ProjectBeanList for the other managers. getProject() creates each named Project on
 * its first request and caches it by name, so callers share one instance per name. The class lock
 * guards creation of the singleton and the instance lock guards the cache.
 */
package com.velvonex.common.parse.project;

import android.util.Log;

import com.velvonex.common.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取类路径上的 SDK 配置文件，按名称创建并保存 Project。ChannelManager and PluginManager read the
 * channel and plugin class names from the same file through getProjectBeanList().
 */
public class ProjectManager {
    private final String TAG = getClass().getSimpleName();
    private static final String CONFIG_FILE = "velvonex_sdk_config.json";
    /**
     * volatile, to pair with the double-checked locking in getInstance().
     */
    private static volatile ProjectManager INSTANCE;
    private ProjectBeanList projectBeanList;
    /**
     * Created projects by name; only creations that succeed are stored.
     */
    private Map<String, Project> projects = new HashMap<>();

    public static ProjectManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ProjectManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ProjectManager();
                }
            }
        }
        return INSTANCE;
    }

    private ProjectManager() {
        StringBuilder builder = new StringBuilder();
        try {
            // Loaded through the class loader as a resource, so the file must be on the classpath;
            // it is decoded as UTF-8.
            BufferedReader reader = new BufferedReader(new InputStreamReader(ProjectManager.class.getClassLoader().getResourceAsStream(CONFIG_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators; JSON treats line breaks only as whitespace,
                // so parsing is unaffected.
                builder.append(line);
            }
            reader.close();
        } catch (Exception e) {
            // A missing or unreadable file is only logged; parsing then runs on whatever was read.
            Log.e(TAG, "read " + CONFIG_FILE + " failed", e);
        }
        projectBeanList = new Gson().fromJson(builder.toString(), ProjectBeanList.class);
    }

    public ProjectBeanList getProjectBeanList() {
        return projectBeanList;
    }

    /**
     * 取配置中该名称的 project。The first call creates it, sets its projectBean and calls
     * initProject() once; later calls return the same instance. An unknown name gives null.
     */
    public synchronized Project getProject(String name) {
        // A cached project is returned without calling initProject() again.
        Project project = projects.get(name);
        if (project != null) {
            return project;
        }
        for (ProjectBeanList.ProjectBean projectBean : projectBeanList.getProject()) {
            // The first entry whose name matches exactly is used; later entries with the same name
            // are ignored.
            if (projectBean.getName().equals(name)) {
                try {
                    project = (Project) Class.forName(projectBean.getClassName()).newInstance();
                    // Assigned before initProject(), so the project can read its own entry while
                    // it initialises.
                    project.projectBean = projectBean;
                    project.initProject();
                    projects.put(name, project);
                } catch (Exception e) {
                    Log.e(TAG, "create project " + projectBean.getClassName() + " failed", e);
                }
                // Stops at the first match, whether creation succeeded or not.
                break;
            }
        }
        return project;
    }
}
