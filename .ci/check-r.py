#!/usr/bin/env python3
"""Checks that every resource id aapt gave matches the id in the project's R.

  check-r.py AAPT_R PROJECT_R          fail where a name aapt defines is missing from R or has
                                       another id there
  check-r.py --write AAPT_R PROJECT_R  rewrite src/main/res/values/public.xml so that each
                                       resource res/ defines is pinned to R's id (run aapt first)
"""
import os, re, sys

def ids(path):
    out, cur = {}, None
    if not os.path.exists(path):  # aapt writes no R while res/ defines nothing
        return out
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cur = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and cur and cur != 'styleable':
            out[(cur, m.group(1))] = int(m.group(2), 0)
    return out

args = sys.argv[1:]
write = args[0] == '--write'
if write:
    args = args[1:]
aapt, project = ids(args[0]), ids(args[1])
bad = [f'R.{t}.{n}: aapt {aapt[(t, n)]:#x}, R {project.get((t, n), 0):#x}'
       for t, n in sorted(aapt) if project.get((t, n)) != aapt[(t, n)]]
if write:
    missing = [f'R.{t}.{n}' for t, n in sorted(aapt) if (t, n) not in project]
    if missing:
        sys.exit('not in R, add them there first: ' + ' '.join(missing))
    lines = [f'    <public type="{t}" name="{n}" id="{project[(t, n)]:#010x}" />' for t, n in sorted(aapt)]
    open('src/main/res/values/public.xml', 'w').write(
        '<?xml version="1.0" encoding="utf-8"?>\n<!-- Pins each resource to its id in R. Written by'
        ' .ci/check-r.py with the write option. -->\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
elif bad:
    sys.exit('resource ids differ from R (run python3 .ci/check-r.py --write '
             + ' '.join(args) + '):\n  ' + '\n  '.join(bad))
