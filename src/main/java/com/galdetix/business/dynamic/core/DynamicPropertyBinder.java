package com.galdetix.business.dynamic.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetix.business.dynamic.DynamicViewClient;
import com.galdetix.business.dynamic.property.DynamicCustomProperty;
import com.galdetix.business.dynamic.property.DynamicProperty;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Applies a template's properties to the views that DynamicViewClient builds. Values: sizes as
 * "12dp", "12sp", "12px", "match_parent", "wrap_content"; colours as "#RRGGBB"; anchors of
 * RelativeLayout rules as the template id of a sibling, other rules as "true"; any value may name
 * a resource as "@type/name".
 */
public class DynamicPropertyBinder {
    private static final String TAG = "DynamicPropertyBinder";
    private static final HashMap<String, Integer> RULES = new HashMap<>();
    private static final HashMap<String, Integer> GRAVITIES = new HashMap<>();

    static {
        String[] rules = {"layout_toLeftOf", "layout_toRightOf", "layout_above", "layout_below",
                "layout_alignBaseline", "layout_alignLeft", "layout_alignTop", "layout_alignRight",
                "layout_alignBottom", "layout_alignParentLeft", "layout_alignParentTop",
                "layout_alignParentRight", "layout_alignParentBottom", "layout_centerInParent",
                "layout_centerHorizontal", "layout_centerVertical"};
        for (int i = 0; i < rules.length; i++) {
            // RelativeLayout's verbs LEFT_OF (0) to CENTER_VERTICAL (15) in this order
            RULES.put(rules[i], i);
        }
        GRAVITIES.put("center", Gravity.CENTER);
        GRAVITIES.put("center_vertical", Gravity.CENTER_VERTICAL);
        GRAVITIES.put("center_horizontal", Gravity.CENTER_HORIZONTAL);
        GRAVITIES.put("left", Gravity.LEFT);
        GRAVITIES.put("right", Gravity.RIGHT);
        GRAVITIES.put("top", Gravity.TOP);
        GRAVITIES.put("bottom", Gravity.BOTTOM);
        GRAVITIES.put("start", Gravity.START);
        GRAVITIES.put("end", Gravity.END);
    }

    private final DynamicViewClient.Builder builder;

    public DynamicPropertyBinder(DynamicViewClient.Builder builder) {
        this.builder = builder;
    }

    /**
     * Sets the view's own attributes and returns its id and click action; layout_ properties
     * are left to the layout params.
     */
    public DynamicCustomProperty applyProperties(View view, List<DynamicProperty> properties) {
        DynamicCustomProperty custom = new DynamicCustomProperty();
        for (DynamicProperty property : properties) {
            try {
                applyProperty(view, property, custom);
            } catch (RuntimeException e) {
                // a value that does not parse leaves that property unset
                DynamicLog.log(TAG, "property " + property.name + " not applied: " + e);
            }
        }
        return custom;
    }

    private void applyProperty(View view, DynamicProperty property, DynamicCustomProperty custom) {
        Resources res = view.getResources();
        String value = property.value;
        int ref = resourceId(view.getContext(), property);
        switch (property.name) {
            case "id":
                custom.id = value;
                break;
            case "clickAction":
                custom.clickAction = value;
                break;
            case "background":
                if (ref != 0) {
                    view.setBackgroundResource(ref);
                } else {
                    view.setBackgroundColor(Color.parseColor(value));
                }
                break;
            case "padding":
                int padding = dimension(view, property);
                view.setPadding(padding, padding, padding, padding);
                break;
            case "paddingLeft":
                view.setPadding(dimension(view, property), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                break;
            case "paddingTop":
                view.setPadding(view.getPaddingLeft(), dimension(view, property), view.getPaddingRight(), view.getPaddingBottom());
                break;
            case "paddingRight":
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), dimension(view, property), view.getPaddingBottom());
                break;
            case "paddingBottom":
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), dimension(view, property));
                break;
            case "visibility":
                view.setVisibility("gone".equals(value) ? View.GONE : "invisible".equals(value) ? View.INVISIBLE : View.VISIBLE);
                break;
            case "orientation":
                if (view instanceof LinearLayout) {
                    ((LinearLayout) view).setOrientation("vertical".equals(value) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                }
                break;
            case "gravity":
                if (view instanceof TextView) {
                    ((TextView) view).setGravity(gravity(value));
                } else if (view instanceof LinearLayout) {
                    ((LinearLayout) view).setGravity(gravity(value));
                }
                break;
            case "text":
                if (view instanceof TextView) {
                    ((TextView) view).setText(ref != 0 ? res.getString(ref) : value);
                }
                break;
            case "textSize":
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension(view, property));
                }
                break;
            case "textColor":
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(ref != 0 ? res.getColor(ref) : Color.parseColor(value));
                }
                break;
            case "src":
                if (view instanceof ImageView) {
                    if (ref != 0) {
                        ((ImageView) view).setImageResource(ref);
                    } else if (builder.getImageLoader() != null) {
                        builder.getImageLoader().loadImage((ImageView) view, value);
                    }
                }
                break;
            case "scaleType":
                if (view instanceof ImageView) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.valueOf(value.toUpperCase()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Layout params of the parent's kind (plain margin params without a parent) from the
     * layout_ properties.
     */
    public ViewGroup.LayoutParams createLayoutParams(View view, List<DynamicProperty> properties,
                                                     ViewGroup parent, HashMap<String, Integer> resMap) {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams params;
        if (parent instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(wrap, wrap);
        } else if (parent instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(wrap, wrap);
        } else if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(wrap, wrap);
        } else {
            params = new ViewGroup.MarginLayoutParams(wrap, wrap);
        }
        if (properties == null) {
            return params;
        }
        for (DynamicProperty property : properties) {
            try {
                bindLayoutProperty(view, property, params, resMap);
            } catch (RuntimeException e) {
                DynamicLog.log(TAG, "layout property " + property.name + " not applied: " + e);
            }
        }
        return params;
    }

    private void bindLayoutProperty(View view, DynamicProperty property, ViewGroup.MarginLayoutParams params,
                                    HashMap<String, Integer> resMap) {
        String value = property.value;
        if (RULES.containsKey(property.name) && params instanceof RelativeLayout.LayoutParams) {
            if ("true".equals(value)) {
                ((RelativeLayout.LayoutParams) params).addRule(RULES.get(property.name));
            } else if (resMap.containsKey(value)) {
                ((RelativeLayout.LayoutParams) params).addRule(RULES.get(property.name), resMap.get(value));
            }
            return;
        }
        switch (property.name) {
            case "layout_width":
                params.width = dimension(view, property);
                break;
            case "layout_height":
                params.height = dimension(view, property);
                break;
            case "layout_margin":
                int margin = dimension(view, property);
                params.setMargins(margin, margin, margin, margin);
                break;
            case "layout_marginLeft":
                params.leftMargin = dimension(view, property);
                break;
            case "layout_marginTop":
                params.topMargin = dimension(view, property);
                break;
            case "layout_marginRight":
                params.rightMargin = dimension(view, property);
                break;
            case "layout_marginBottom":
                params.bottomMargin = dimension(view, property);
                break;
            case "layout_weight":
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).weight = Float.parseFloat(value);
                }
                break;
            case "layout_gravity":
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).gravity = gravity(value);
                } else if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).gravity = gravity(value);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the view's layout params for its parent, once every sibling has its id.
     */
    public void bindLayoutProperties(View view, List<DynamicProperty> properties, ViewGroup parent,
                                     HashMap<String, Integer> resMap) {
        view.setLayoutParams(createLayoutParams(view, properties, parent, resMap));
    }

    /**
     * Sets each View field of the holder that is named after a template id to that view.
     */
    public void bindViewHolder(Object holder, View root, HashMap<String, Integer> resMap) {
        for (Field field : holder.getClass().getDeclaredFields()) {
            Integer id = resMap.get(field.getName());
            if (id != null && View.class.isAssignableFrom(field.getType())) {
                try {
                    field.setAccessible(true);
                    field.set(holder, root.findViewById(id));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The app's resource id of that name (R.id.&lt;id&gt;), 0 when there is none.
     */
    public int resolveId(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        String pkg = TextUtils.isEmpty(builder.getPackageName()) ? context.getPackageName() : builder.getPackageName();
        return context.getResources().getIdentifier(id, "id", pkg);
    }

    private static int resourceId(Context context, DynamicProperty property) {
        if (!property.value.startsWith("@") || property.value.indexOf('/') < 0) {
            return 0;
        }
        String type = property.value.substring(1, property.value.indexOf('/'));
        String name = property.value.substring(property.value.indexOf('/') + 1);
        return context.getResources().getIdentifier(name, type, property.packageName);
    }

    private static int dimension(View view, DynamicProperty property) {
        String value = property.value;
        if ("match_parent".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ("wrap_content".equals(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        int ref = resourceId(view.getContext(), property);
        if (ref != 0) {
            return view.getResources().getDimensionPixelSize(ref);
        }
        int unit = value.endsWith("dp") ? TypedValue.COMPLEX_UNIT_DIP
                : value.endsWith("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX;
        float number = Float.parseFloat(value.replaceAll("[a-z]+$", ""));
        return (int) TypedValue.applyDimension(unit, number, view.getResources().getDisplayMetrics());
    }

    private static int gravity(String value) {
        int gravity = 0;
        for (String name : value.split("\\|")) {
            Integer flag = GRAVITIES.get(name.trim());
            gravity |= flag == null ? 0 : flag;
        }
        return gravity;
    }
}
