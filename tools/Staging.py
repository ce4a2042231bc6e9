#!/usr/bin/env python3
"""Recomputes the staging list of pom.xml: the files of src/main/java that don't compile.

usage: python3 tools/Staging.py        (from the project root; takes a few minutes)
It runs `mvn generate-sources` (AARs, aapt, library R classes), then kotlinc and javac over src/main/java and stubs/
again and again, leaving out each file that fails, until the rest compiles; then it writes that list (whole folders
where every file fails) between STAGING-BEGIN and STAGING-END in pom.xml. Run `mvn -q test` afterwards."""
import os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
SRC, STUBS, TARGET = ROOT + '/src/main/java', ROOT + '/stubs', ROOT + '/target'


def sh(*cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, cwd=ROOT, **kw)


def main():
    shutil.rmtree(TARGET + '/classes', ignore_errors=True)
    r = sh('mvn', '-q', 'generate-sources')
    if r.returncode:
        sys.exit(r.stdout + r.stderr)
    tmp = tempfile.mkdtemp()
    aar = tmp + '/aar'
    shutil.copytree(TARGET + '/classes', aar)
    sh('mvn', '-q', 'dependency:build-classpath', '-Dmdep.includeScope=compile', '-Dmdep.outputFile=' + tmp + '/cp')
    cp = [aar] + [p for p in open(tmp + '/cp').read().strip().split(':') if p.endswith('.jar')]
    kc = tmp + '/kc'
    os.makedirs(kc)
    open(kc + '/pom.xml', 'w').write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        '<groupId>x</groupId><artifactId>kc</artifactId><version>1</version><dependencies><dependency>'
        '<groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId>'
        '<version>2.2.21</version></dependency></dependencies></project>')
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + tmp + '/kccp'], cwd=kc, capture_output=True)
    kccp = open(tmp + '/kccp').read().strip()
    files = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs if f.endswith(('.kt', '.java')))
    extra = [os.path.join(d, f) for base in (TARGET + '/generated-sources/aapt', STUBS)
             for d, _, fs in os.walk(base) for f in fs if f.endswith(('.kt', '.java'))]
    out = set()
    err = re.compile(r'^(?:e: )?(?:file://)?(/[^:]+\.(?:kt|java)):\d+(?::\d+)?: error')

    def failing(text):
        return {os.path.relpath(m.group(1), SRC) for m in map(err.match, text.splitlines()) if m and m.group(1).startswith(SRC)}

    while True:
        srcs = [os.path.join(SRC, f) for f in files if f not in out] + extra
        open(tmp + '/srcs', 'w').write('\n'.join(srcs))
        shutil.rmtree(tmp + '/k', ignore_errors=True)
        r = subprocess.run(['java', '-Xmx6g', '-cp', kccp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib',
            '-no-reflect', '-jvm-target', '17', '-Xnullability-annotations=@android.annotation:warn', '-nowarn',
            '-cp', ':'.join(cp), '-d', tmp + '/k', '@' + tmp + '/srcs'], capture_output=True, text=True, cwd='/tmp')
        bad = failing(r.stdout + r.stderr)
        if r.returncode and not bad:
            sys.exit(r.stdout + r.stderr)
        if not bad:
            java = [s for s in srcs if s.endswith('.java')]
            open(tmp + '/jsrcs', 'w').write('\n'.join(java))
            r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '--release', '17', '-cp',
                ':'.join([tmp + '/k'] + cp), '-d', tmp + '/j', '@' + tmp + '/jsrcs'], capture_output=True, text=True, cwd='/tmp')
            bad = failing(r.stdout + r.stderr)
            if r.returncode and not bad:
                sys.exit(r.stdout + r.stderr)
            if not bad:
                break
        out |= bad
        print(f'{len(files) - len(out)} of {len(files)} compile so far', flush=True)
    # whole folders where every file fails, else the files
    entries, covered = [], []
    for d in sorted({os.path.dirname(f) for f in files}, key=lambda x: (x.count('/'), x)):
        if any(d == c or d.startswith(c + '/') for c in covered):
            continue
        inside = [f for f in files if f.startswith(d + '/')]
        if d and inside and all(f in out for f in inside):
            covered.append(d)
            entries.append(d + '/**')
    entries += [f for f in sorted(out) if not any(f.startswith(c + '/') for c in covered)]
    pom = open(ROOT + '/pom.xml').read()
    a = pom.index('<!--STAGING-BEGIN-->') + len('<!--STAGING-BEGIN-->')
    b = pom.index('<!--STAGING-END-->')
    indent = '                    '
    pom = pom[:a] + '\n' + ''.join(f'{indent}<exclude>{e}</exclude>\n' for e in sorted(entries)) + indent + pom[b:]
    open(ROOT + '/pom.xml', 'w').write(pom)
    print(f'{len(files) - len(out)} of {len(files)} files compile; {len(entries)} staging entries written to pom.xml')
    shutil.rmtree(tmp, ignore_errors=True)


if __name__ == '__main__':
    main()
