/*
 * Post-processes springfox's model mapping. Before delegating, it drops models whose keys are in
 * an ignore list, then decorates the Swagger models it gets back. Each ModelImpl with properties
 * gets a QUALIFIED_NAME vendor extension holding its name, and each of its properties is rewritten
 * in place by convertProperty to carry a Java type name and a qualified class name. The ignore
 * list is built once in init, after injection, from the configured ingore.models plus
 * defaultIgonreModelList, and is only read afterwards. Errors raised after the parent's mapping
 * are logged rather than thrown.
 */
package springfox.documentation.swagger2.mappers;

import static sog.base.swagger.SogSwaggerConstant.QUALIFIED_NAME;
import static sog.base.swagger.SogSwaggerConstant.SWAGGER;

import io.swagger.models.ModelImpl;
import io.swagger.models.properties.ArrayProperty;
import io.swagger.models.properties.BaseIntegerProperty;
import io.swagger.models.properties.DecimalProperty;
import io.swagger.models.properties.DoubleProperty;
import io.swagger.models.properties.FloatProperty;
import io.swagger.models.properties.IntegerProperty;
import io.swagger.models.properties.ListProperty;
import io.swagger.models.properties.LongProperty;
import io.swagger.models.properties.MapProperty;
import io.swagger.models.properties.ObjectProperty;
import io.swagger.models.properties.Property;
import io.swagger.models.properties.RefProperty;
import io.swagger.models.properties.SetProperty;
import io.swagger.models.properties.StringProperty;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import sog.base.swagger.NonProEnvCondition;
import sog.base.swagger.properties.SogSwaggerProperties;

import springfox.documentation.schema.Model;

@Slf4j
@Component
@Primary
@Conditional({NonProEnvCondition.class})
@ConditionalOnProperty(prefix = SWAGGER, name = "enabled", matchIfMissing = true)
public class SogModelMapperImpl extends ModelMapperImpl {
    @Resource
    private SogSwaggerProperties sogSwaggerProperties;

    // These are keys removed from the incoming map, so they must equal the map keys exactly.
    private List<String> ingoreModelList = new ArrayList<>();
    private List<String> defaultIgonreModelList = new ArrayList<>();

    @PostConstruct
    private void init() {
        SogSwaggerProperties.Ingore ingore = sogSwaggerProperties.getIngore();
        // Without an ingore section, only the default list is applied.
        if (ingore != null) {
            ingoreModelList.addAll(ingore.getModels());
        }
        ingoreModelList.addAll(defaultIgonreModelList);
    }

    @Override
    public Map<String, io.swagger.models.Model> mapModels(Map<String, Model> from) {

        // This removes from the caller's map, changing it in place; a name that is not present
        // does nothing.
        for (String ingoreModel : ingoreModelList) {
            from.remove(ingoreModel);
        }
        Map<String, io.swagger.models.Model> mapModels = super.mapModels(from);
        // An exception here stops the remaining models: those already handled keep their changes,
        // the rest stay as the parent produced them, and the map is still returned.
        try {
            Collection<io.swagger.models.Model> models = mapModels.values();
            for (io.swagger.models.Model model : models) {
                Map<String, Property> propertyMap = model.getProperties();
                // This check comes before the ModelImpl check, so models with no properties also
                // get no QUALIFIED_NAME extension.
                if (propertyMap == null) {
                    continue;
                }
                if (model instanceof ModelImpl) {
                    ModelImpl targetModel = ModelImpl.class.cast(model);
                    targetModel.setVendorExtension(QUALIFIED_NAME, targetModel.getName());
                }

                Collection<Property> properties = propertyMap.values();
                for (Property property : properties) {
                    convertProperty(property);
                }


            }
        } catch (Exception e) {
            log.error("自定义Property转换异常", e);
        }
        return mapModels;
    }

    // Rewrites one property in place. The type becomes the wrapper's simple name, the format is
    // cleared and QUALIFIED_NAME gets the full class name, e.g. a DoubleProperty ends as type
    // Double, format "" and QUALIFIED_NAME java.lang.Double. Failures are logged per property, so
    // one bad property does not stop the others in the caller's loop.
    private void convertProperty(Property property) {
        try {
            // Subclasses must be tested before their parents. DoubleProperty and FloatProperty
            // extend DecimalProperty, and IntegerProperty and LongProperty extend
            // BaseIntegerProperty; checked later, they would be labelled BigDecimal or Integer.
            if (property instanceof DoubleProperty) {
                DoubleProperty targetProperty = DoubleProperty.class.cast(property);
                targetProperty.setType(Double.class.getSimpleName());
                targetProperty.setFormat("");
                targetProperty.setVendorExtension(QUALIFIED_NAME, Double.class.getName());
            } else if (property instanceof FloatProperty) {
                FloatProperty targetProperty = FloatProperty.class.cast(property);
                targetProperty.setType(Float.class.getSimpleName());
                targetProperty.setFormat("");
                targetProperty.setVendorExtension(QUALIFIED_NAME, Float.class.getName());
            } else if (property instanceof DecimalProperty) {
                DecimalProperty targetProperty = DecimalProperty.class.cast(property);
                targetProperty.setType(BigDecimal.class.getSimpleName());
                targetProperty.setFormat("");
                targetProperty.setVendorExtension(QUALIFIED_NAME, BigDecimal.class.getName());
            } else if (property instanceof StringProperty) {
                StringProperty targetProperty = StringProperty.class.cast(property);
                targetProperty.setType(String.class.getSimpleName());
                targetProperty.setFormat("");
                targetProperty.setVendorExtension(QUALIFIED_NAME, String.class.getName());
            } else if (property instanceof ArrayProperty) {
                // Array properties are left as they are.
            } else if (property instanceof IntegerProperty) {
                IntegerProperty targetProperty = IntegerProperty.class.cast(property);
                targetProperty.setType(Integer.class.getSimpleName());
                targetProperty.setFormat("");
                targetProperty.setVendorExtension(QUALIFIED_NAME, Integer.class.getName());
            } else if (property instanceof LongProperty) {
                LongProperty targetProperty = LongProperty.class.cast(property);
                targetProperty.setType(Long.class.getSimpleName());
                targetProperty.setFormat("");
                targetProperty.setVendorExtension(QUALIFIED_NAME, Long.class.getName());
            } else if (property instanceof BaseIntegerProperty) {
                BaseIntegerProperty targetProperty = BaseIntegerProperty.class.cast(property);
                targetProperty.setType(Integer.class.getSimpleName());
                targetProperty.setFormat("");
                targetProperty.setVendorExtension(QUALIFIED_NAME, Integer.class.getName());
            } else if (property instanceof MapProperty) {
                MapProperty targetProperty = MapProperty.class.cast(property);
                // The map's value property is read from the private field by reflection.
                // getDeclaredField looks only at the runtime class itself, and a missing field is
                // caught and logged below.
                Field field = targetProperty.getClass().getDeclaredField("property");
                field.setAccessible(true);
                Property valueProperty = (Property) field.get(targetProperty);
                // The value type is converted first, and the map then takes the value's vendor
                // extensions, e.g. a map of Long values carries QUALIFIED_NAME java.lang.Long.
                convertProperty(valueProperty);
                targetProperty.setVendorExtensions(valueProperty.getVendorExtensions());
            } else if (property instanceof ObjectProperty) {
                ObjectProperty targetProperty = ObjectProperty.class.cast(property);
                // Untyped object properties are only tagged as java.lang.Object; their type and
                // format stay as they are.
                targetProperty.setVendorExtension(QUALIFIED_NAME, Object.class.getName());
            } else if (property instanceof SetProperty) {
                SetProperty targetProperty = SetProperty.class.cast(property);
                targetProperty.addQualifiedName();
            } else if (property instanceof ListProperty) {
                ListProperty targetProperty = ListProperty.class.cast(property);
                targetProperty.addQualifiedName();
            } else if (property instanceof RefProperty) {
                RefProperty targetProperty = RefProperty.class.cast(property);
                String ref = targetProperty.get$ref();

                // Keeps the text after the last slash, e.g. "#/definitions/a.b.Order" gives
                // "a.b.Order". With no slash, lastIndexOf returns -1 and the whole ref is used.
                String qualifiedName = ref.substring(ref.lastIndexOf("/") + 1);
                targetProperty.setVendorExtension(QUALIFIED_NAME, qualifiedName);
            }

        } catch (Exception e) {
            log.error("转换异常", e);
        }
    }


}
