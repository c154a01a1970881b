/*
 * Lazily created service that passes a collection of student ids to TomatoAreaReportRepository and
 * returns that repository's report list unchanged, keeping no state of its own.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.TomatoAreaReportRepository;
import com.jz.jooq.franchise.tables.pojos.TomatoAreaReport;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class TomatoAreaReportService {

    @Autowired
    private TomatoAreaReportRepository tomatoAreaReportRepository;

    public List<TomatoAreaReport> getSimplePublishReportBySuids(Collection<String> suids) {
        return tomatoAreaReportRepository.getSimplePublishReportBySuids(suids);
    }
}
