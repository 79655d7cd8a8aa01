/*
 * Removes springfox parameters whose names are in an ignore list before the parent converts the
 * rest to Swagger parameters, keeping their order. The list is filled once in init, after
 * injection, from the configured ingore.parameters followed by fixed defaults for flattened paging
 * and condition fields.
 */
package springfox.documentation.swagger2.mappers;

import static sog.base.swagger.SogSwaggerConstant.SWAGGER;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import sog.base.swagger.NonProEnvCondition;
import sog.base.swagger.properties.SogSwaggerProperties;

import springfox.documentation.service.Parameter;

@Primary
@Component
@Conditional({NonProEnvCondition.class})
@ConditionalOnProperty(prefix = SWAGGER, name = "enabled", matchIfMissing = true)
public class SogServiceModelToSwagger2MapperImpl extends ServiceModelToSwagger2MapperImpl {

    @Resource
    private SogSwaggerProperties sogSwaggerProperties;
    private List<String> ingoreList = new ArrayList<>();
    private List<String> defaultIngoreList = new ArrayList<>();

    // Defaults are matched as whole strings, so they must be written in the same dotted and
    // indexed form as the parameter names, e.g. pageInfo.orders[0].asc.
    public SogServiceModelToSwagger2MapperImpl() {
        defaultIngoreList.add("conditionMapList[0].columnNames");
        defaultIngoreList.add("havingConditionMapList[0].columnNames");
        defaultIngoreList.add("pageInfo.current");
        defaultIngoreList.add("pageInfo.extData");
        defaultIngoreList.add("pageInfo.orders[0].asc");
        defaultIngoreList.add("pageInfo.orders[0].column");
        defaultIngoreList.add("pageInfo.records");
        defaultIngoreList.add("pageInfo.searchCount");
        defaultIngoreList.add("pageInfo.size");
        defaultIngoreList.add("pageInfo.total");
        defaultIngoreList.add("pageInfo.hitCount");
    }

    @PostConstruct
    public void init() {
        SogSwaggerProperties.Ingore ingore = sogSwaggerProperties.getIngore();
        // Configured names come first; duplicates with the defaults are harmless because the list
        // is only searched with contains.
        if (ingore != null) {
            ingoreList.addAll(ingore.getParameters());
        }
        ingoreList.addAll(defaultIngoreList);
    }

    @Override
    protected List<io.swagger.models.parameters.Parameter> parameterListToParameterList(List<Parameter> list) {
        // A null list maps to null without calling the parent.
        if (list == null) {
            return null;
        }
        List<Parameter> newList = new ArrayList<>();
        for (Parameter parameter : list) {
            // This is an exact, case-sensitive match on the whole name: pageInfo.size is dropped,
            // but a parameter named size is kept.
            if (ingoreList.contains(parameter.getName())) {
                continue;
            }
            newList.add(parameter);
        }
        return super.parameterListToParameterList(newList);
    }
}
