/*
 * Inflates an Android view tree from JSON. Each node names a widget class and a "properties" list,
 * and container nodes list their children under "views". buildView takes JSON directly or loads it
 * from DynamicCacheManager. createViewInternal then recurses depth-first: it applies properties
 * through a DynamicPropertyBinder, maps JSON id names to numeric ids in resMap, and registers
 * click handlers. Each parent binds its children's layout properties once all of them exist, and
 * an optional view holder is then filled from the same map.
 */
package com.galdetix.business.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galdetix.business.dynamic.core.DynamicLog;
import com.galdetix.business.dynamic.core.DynamicPropertyBinder;
import com.galdetix.business.dynamic.cache.DynamicCacheManager;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.IDynamicClickListener;
import com.galdetix.business.dynamic.imp.IDynamicImageLoader;
import com.galdetix.business.dynamic.property.DynamicCustomProperty;
import com.galdetix.business.dynamic.property.DynamicProperty;
import com.talbevia.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicViewClient {
    private static final String TAG = DynamicViewClient.class.getSimpleName();
    /**
     * Tag key under which each view carries its parsed property list until its layout properties
     * are bound. The tag is cleared after that binding.
     */
    static final int INTERNAL_TAG_ID = R.animator.design_appbar_state_list_animator;
    /**
     * Next numeric id to assign. Because it is static, ids keep rising across every client and
     * every build in the process, by one for each view whose properties name an id.
     */
    static int mCurrentId = 2147383647;
    private Builder builder;
    private Context context;
    private JSONObject dynamicJsonObject;
    private Class viewHolderClass;
    private IDynamicClickListener clickListener;
    private String packageName;
    private String jsonName;
    private String module;
    /**
     * Groups views by click action name. It is filled during each build and never cleared, so
     * repeated buildView calls on one client append to the same lists.
     */
    private HashMap<String, List<View>> clickViewMaps = new HashMap<>();

    /**
     * The builder itself is kept because each DynamicPropertyBinder is created from it. Values
     * with no field here, such as the image loader, can still reach the binder through the
     * builder.
     */
    public DynamicViewClient(Builder builder) {
        if (builder == null) {
            throw new RuntimeException("builder is null!");
        }
        this.builder = builder;
        this.context = builder.getContext();
        this.dynamicJsonObject = builder.getDynamicJsonObject();
        this.viewHolderClass = builder.getViewHolderClass();
        this.packageName = builder.getPackageName();
        this.jsonName = builder.getJsonName();
        this.module = builder.getModule();
        this.clickListener = builder.getClickListener();
    }

    public View buildView() {
        // Without JSON supplied up front, the template is looked up by jsonName and module. Once
        // parsed, it is stored in the field, so later calls skip the cache. If parsing fails the
        // field stays null and createView returns null.
        if (dynamicJsonObject == null) {
            DynamicTemplateEntity entity = DynamicCacheManager.getInstance().obtainTemplateEntity(jsonName, module);
            if (entity != null && !TextUtils.isEmpty(entity.jsonData)) {
                try {
                    dynamicJsonObject = new JSONObject(entity.jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                return null;
            }
        }
        return createView(context, dynamicJsonObject, viewHolderClass, packageName);
    }

    /**
     * Builds from the given JSON without storing it, so the builder's JSON and any cached template
     * are ignored.
     */
    public View buildView(JSONObject jsonObject) {
        return createView(context, jsonObject, viewHolderClass, packageName);
    }

    /**
     * 通过json文件创建view
     *
     * @param context     上下文对象
     * @param json        json文件
     * @param viewHolderClass 此view对应的ViewHolder的class
     * @param packageName 包名
     */
    private View createView(Context context, JSONObject json, Class viewHolderClass, String packageName) {
        if (json == null) {
            return null;
        }
        String pkg = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
        // 创建资源id映射Map
        HashMap<String, Integer> resMap = new HashMap<>();
        // 创建属性绑定器
        DynamicPropertyBinder binder = new DynamicPropertyBinder(builder);
        // 创建View
        View view = createViewInternal(binder, context, json, resMap, pkg);
        if (view == null) {
            return null;
        }
        // 处理根view的布局属性
        if (view.getTag(INTERNAL_TAG_ID) != null) {
            // The root has no parent here, so null is passed. resMap is already complete because
            // the whole tree has been built.
            binder.bindLayoutProperties(view, (List<DynamicProperty>) view.getTag(INTERNAL_TAG_ID),
                    null, resMap);
        }
        view.setTag(INTERNAL_TAG_ID, null);
        // 创建ViewHolder并绑定view
        if (viewHolderClass != null) {
            try {
                // getConstructor finds only a public no-argument constructor. Any reflection
                // failure is printed, and the view is still returned without a holder.
                Constructor constructor = viewHolderClass.getConstructor();
                constructor.setAccessible(true);
                Object holder = constructor.newInstance();
                binder.bindViewHolder(holder, view, resMap);
                // The holder goes into the view's default tag, separate from INTERNAL_TAG_ID, so
                // callers can fetch it with getTag().
                view.setTag(holder);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    private View createViewInternal(final DynamicPropertyBinder binder, final Context viewContext, final JSONObject jsonObject,
                                    HashMap<String, Integer> resMap, String packageName) {
        if (binder == null) {
            return null;
        }
        View view = null;
        try {
            // A missing "widget" key, or a class or constructor that cannot be loaded, leaves view
            // null. The node and all its children are then skipped.
            String widget = jsonObject.getString("widget");
            // 判断命名空间是否包含"."，如果包含则表示是自定义组件指定了完整的包名；否则为android.widget下的原生组件
            if (!widget.contains(".")) {
                widget = "android.widget." + widget;
            }
            DynamicLog.log("DynamicView", "widget: " + widget);
            Class viewClass = viewContext.getClassLoader().loadClass(widget);
            DynamicLog.log("DynamicView", "widget viewClass: " + widget);
            // 使用Context来创建View
            Constructor constructor = viewClass.getConstructor(Context.class);
            constructor.setAccessible(true);
            // The widget class must have a public constructor that takes a single Context.
            view = (View) constructor.newInstance(viewContext);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (view == null) {
            return null;
        }
        try {
            List<DynamicProperty> processProperties = new ArrayList<>();
            // getJSONArray throws when "properties" is absent. The catch below then returns the
            // view with no property tag, id, click handler or layout params.
            JSONArray properties = jsonObject.getJSONArray("properties");
            if (properties != null) {
                DynamicProperty property;
                for (int i = 0; i < properties.length(); i++) {
                    property = new DynamicProperty(properties.getJSONObject(i));
                    property.packageName = packageName;
                    if (property.isValid()) {
                        processProperties.add(property);
                    }
                }
            }
            // The list is stored before binding so the parent can bind this view's layout
            // properties later, once all its siblings exist.
            view.setTag(INTERNAL_TAG_ID, processProperties);
            // 设置基本属性
            final DynamicCustomProperty customProperty = binder.applyProperties(view, processProperties);
            // 设置id
            if (!TextUtils.isEmpty(customProperty.id)) {
                // The first id assigned in the process is 2147383647 and the next is 2147383648. A
                // repeated id name overwrites its entry, so the map points to the later view.
                resMap.put(customProperty.id, mCurrentId);
                view.setId(mCurrentId);
                DynamicLog.log(TAG, "id: " + customProperty.id + " mCurrentId: " + mCurrentId + " view： " + view + " clickView: " + customProperty.clickAction);
                mCurrentId++;
            }
            //添加到hash map后续查找
            if (!TextUtils.isEmpty(customProperty.clickAction)) {
                List<View> views = clickViewMaps.get(customProperty.clickAction);
                views = views == null ? new ArrayList<View>() : views;
                views.add(view);
                clickViewMaps.put(customProperty.clickAction, views);
                // 设置点击事件
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // resolveId is called on each click with the JSON id name. Nothing
                            // happens if no listener was set.
                            clickListener.onViewClicked(v, binder.resolveId(viewContext, customProperty.id), customProperty.clickAction);
                        }
                    }
                });
            }
            // 设置布局参数
            view.setLayoutParams(binder.createLayoutParams(view, processProperties, null, resMap));
            // Only ViewGroup widgets read the "views" array; children listed under any other
            // widget are ignored.
            if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                List<View> childViews = new ArrayList<>();
                JSONArray children = jsonObject.optJSONArray("views");
                if (children != null) {
                    // 先添加子view再处理布局参数
                    View child;
                    for (int i = 0, count = children.length(); i < count; i++) {
                        // Recursion depth follows the JSON nesting. A child that fails to build
                        // returns null and is left out, while its siblings are still added.
                        child = createViewInternal(binder, viewContext, children.getJSONObject(i), resMap, packageName);
                        if (child != null) {
                            childViews.add(child);
                            parent.addView(child);
                        }
                    }
                }
                // Binding runs only after every child has been added, so the resMap passed here
                // already holds the ids of all siblings, including those listed later.
                for (View child : childViews) {
                    // 处理子view的布局参数
                    binder.bindLayoutProperties(child,
                            (List<DynamicProperty>) child.getTag(INTERNAL_TAG_ID),
                            parent, resMap);
                    child.setTag(INTERNAL_TAG_ID, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    public HashMap<String, List<View>> getClickViews() {
        return clickViewMaps;
    }

    /**
     * Collects the inputs for one client. Each setter returns the builder for chaining, and the
     * client constructor copies every value except the image loader into its own fields.
     */
    public static class Builder {

        private Context context;
        private JSONObject dynamicJsonObject;
        private Class viewHolderClass;
        private IDynamicClickListener clickListener;
        private IDynamicImageLoader imageLoader;
        private String packageName;
        private String jsonName;
        private String module;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public JSONObject getDynamicJsonObject() {
            return dynamicJsonObject;
        }

        public Builder setDynamicJsonObject(JSONObject dynamicJsonObject) {
            this.dynamicJsonObject = dynamicJsonObject;
            return this;
        }

        public Class getViewHolderClass() {
            return viewHolderClass;
        }

        public Builder setViewHolderClass(Class viewHolderClass) {
            this.viewHolderClass = viewHolderClass;
            return this;
        }

        public IDynamicClickListener getClickListener() {
            return clickListener;
        }

        public Builder setClickListener(IDynamicClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public String getPackageName() {
            return packageName;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public String getJsonName() {
            return jsonName;
        }

        public Builder setJsonName(String jsonName) {
            this.jsonName = jsonName;
            return this;
        }

        public String getModule() {
            return module;
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public IDynamicImageLoader getImageLoader() {
            return imageLoader;
        }

        public Builder setImageLoader(IDynamicImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        /**
         * Values are copied into the client when it is constructed. Each createView call builds
         * its binder from this builder, so changes made after build still reach the binder.
         */
        public DynamicViewClient build() {
            return new DynamicViewClient(this);
        }

    }
}
